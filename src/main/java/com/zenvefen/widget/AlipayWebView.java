/*
 * A WebView whose load method sends any URL beginning with "alipay" to an external app through a
 * VIEW intent, and shows a message if no app can be started. URLs beginning with "http" are loaded
 * in the view itself.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.zenvefen.Utils.UIHelper;

/**
 * 支付宝
 */
public class AlipayWebView extends WebView {

    public AlipayWebView(Context context) {
        super(context);
    }

    public AlipayWebView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public AlipayWebView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    public boolean load(String url) {

        // The "alipay" prefix already covers "alipays:" URLs.
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                getContext().startActivity(
                        new Intent("android.intent.action.VIEW",
                                Uri.parse(url)));
            } catch (Exception e) {
                UIHelper.showMsg("请先安装支付宝");
            }

            return true;
        }

        // Any URL starting with "https" also starts with "http", so both pass this test.
        if (url.startsWith("http") || url.startsWith("https")) {
            loadUrl(url);
            return true;
        }

        // Other URLs are neither loaded nor opened, yet load still returns true.
        return true;
    }

}
