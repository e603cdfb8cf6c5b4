/*
 * Shows a web page whose address arrives as the intent extra "url". allowData stores that extra
 * and switches the status layout to content. initView then applies the WebView settings, loads the
 * stored address and installs a WebViewClient. That client hands a few URL schemes to other apps
 * and loads every other link in the same WebView. initView relies on allowData having run first,
 * because otherwise url is still null.
 */
package com.zenvefen.aty;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.zenvefen.R;
import com.zenvefen.base.BaseCordinActivity;

public class WebviewActivity extends BaseCordinActivity {


    @BindView(R.id.webview)
    WebView webview;
    private String url;


    @Override
    public void allowData() {
        url=getIntent().getStringExtra("url");
        statusLayoutManager.showContent();
    }

    @Override
    public void initClick() {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_webview;
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        // Settings are applied before loadUrl so the first page already loads with JavaScript, DOM
        // storage and zoom enabled.
        webSetting();

        loadUrl(url);
        webview.capturePicture();
        webview.setWebViewClient(new WebViewClient() {//WebViewClient帮助WebView去处理一些页面控制和请求通知
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false leaves a null URL to the WebView.
                if (url == null) return false;
                try {
                    // Links with these prefixes open in another app through ACTION_VIEW, and
                    // returning true keeps the WebView from loading them.
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto:") //邮件
                            || url.startsWith("tel:")//电话
                            || url.startsWith("baidu")
                            //其他自定义的scheme
                            ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return false;
                }
                // Any other link loads in this same WebView, and returning true marks it as
                // handled here.
                webview.loadUrl(url);
                return true;
            }
        });
    }
    //webview 配置
    private void webSetting() {
        WebSettings setting = webview.getSettings();
        //启用JavaScript
        setting.setJavaScriptEnabled(true);
        setting.setUseWideViewPort(true);//支持viewport
        setting.setLoadWithOverviewMode(true);
        //设置支持缩放
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        // Local file access is turned off, while JavaScript, automatic window opening and DOM
        // storage stay on.
        setting.setAllowFileAccess(false);
        //设置弹框的支持
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        //加载图片
        setting.setLoadsImagesAutomatically(true);
        //设置编码格式
        setting.setDefaultTextEncodingName("utf-8");
        setting.setDomStorageEnabled(true);//开启DOM存储
        setting.setNeedInitialFocus(true);//当webview调用requestFocus时为webview设置节点
    }
    private void loadUrl(String url) {
        webview.loadUrl(url);
    }
}
