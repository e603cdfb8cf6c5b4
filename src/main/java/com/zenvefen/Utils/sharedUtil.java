package com.zenvefen.Utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * Builds the WeChat share messages: an image, a mini-program card and a web page.
 */
public class sharedUtil {

    /** Page shown by WeChat versions that can't open mini-programs. */
    private static final String FALLBACK_URL = "https://www.shop.example";

    public static WXImageObject image(Bitmap bitmap) {
        return new WXImageObject(bitmap);
    }

    /** A mini-program card for page path of the mini-program userName. */
    public static WXMediaMessage wxapp(Context context, String path, byte[] thumb, String title, String desc, String userName) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = FALLBACK_URL;
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgram.userName = userName;
        miniProgram.path = path;
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = title;
        message.description = desc;
        message.thumbData = thumb;
        return message;
    }

    public static WXMediaMessage wxapp(Context context, String path, byte[] thumb, String userName) {
        return wxapp(context, path, thumb, "", "", userName);
    }

    /** A web-page card. */
    public static WXMediaMessage wxh5app(Context context, String url, byte[] thumb, String title, String desc) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = desc;
        message.thumbData = thumb;
        return message;
    }

    public static String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
