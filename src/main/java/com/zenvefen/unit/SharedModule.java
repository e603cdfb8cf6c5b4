/*
 * checkClient returns an empty JSON object for 1 or 2 and null for any other value.
 */
package com.zenvefen.unit;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.base.MainApplication;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;

public class SharedModule {


    @UniJSMethod(uiThread = false)
    public JSONObject checkClient(int requestCallback) {
        // The returned context is discarded.
        MainApplication.getInstance().getBaseContext();
        JSONObject result=new JSONObject();
        switch (requestCallback) {

            case 1:
                break;
            case 2:
                break;
            default:
                result = null;
                break;
        }
        return result;
    }
}
