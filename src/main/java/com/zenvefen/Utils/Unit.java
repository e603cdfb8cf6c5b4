package com.zenvefen.Utils;

import com.zenvefen.base.MainApplication;
import com.zenvefen.unit.MySplashView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import io.dcloud.feature.sdk.DCUniMPSDK;

/**
 * Opens pages of the embedded uni-app mini-program (the package MainActivity releases).
 */
public class Unit {

    /** The id MainActivity releases the mini-program package under. */
    public static final String UNI_APP_ID = "__UNI__XXXXXXX";

    public static void toUniWithAng(String pagePath) {
        toUniWithAng(pagePath, new HashMap<String, Object>(), false);
    }

    /** Opens pagePath with args as the page's arguments; nowApp is not used (callers pass false). */
    public static void toUniWithAng(String pagePath, Map<String, Object> args, boolean nowApp) {
        try {
            JSONObject arguments = new JSONObject();
            if (args != null) {
                for (Map.Entry<String, Object> entry : args.entrySet()) {
                    arguments.put(entry.getKey(), entry.getValue());
                }
            }
            DCUniMPSDK.getInstance().startApp(MainApplication.getInstance(), UNI_APP_ID, MySplashView.class, pagePath, arguments);
        } catch (Exception e) {
            e.printStackTrace();
            UIHelper.showMsg("页面打开失败,请稍后重试");
        }
    }
}
