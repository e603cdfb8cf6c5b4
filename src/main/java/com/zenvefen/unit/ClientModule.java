/*
 * Uni-app module whose JS-callable checkClient, run off the UI thread, returns {"result":
 * true|false} telling whether a payment client is installed. Type 1 uses hasInstalledAlipayClient
 * and type 2 uses isWXAppInstalled; any other type returns null.
 */
package com.zenvefen.unit;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.pppay.unify.UnifyUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

public class ClientModule extends UniModule {
    @UniJSMethod(uiThread = false)
    public JSONObject checkClient(int type) {
        JSONObject result=new JSONObject();
        switch (type) {
            case 1:
                result.put("result", UnifyUtils.hasInstalledAlipayClient(mUniSDKInstance.getContext()));
                break;
            case 2:
                // A new IWXAPI is created on each call and is used only for the check.
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(this.mUniSDKInstance.getContext(), "YOUR_WECHAT_APP_ID");
                result.put("result", iwxapi.isWXAppInstalled());
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

}
