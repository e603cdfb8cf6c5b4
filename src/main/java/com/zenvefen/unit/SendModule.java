/*
 * JS-callable bridge that turns a JSON message into native actions. sendMsg parses the JSON into
 * unitResult and matches its action without regard to case. "Expire" calls MainApplication.req,
 * "UnbundWeiXin" does nothing, and most listed actions hand the whole result to TranferMsgActivity
 * as the "obj" extra. Any other action is treated as a payment: appPayRequest is read from the
 * result's data, and the action then chooses between payAliPay, a WeChat request,
 * TranferMsgActivity and payCloudQuickPay. call forwards its string to F.mCallPhone.
 */
package com.zenvefen.unit;

import android.content.Intent;

import com.zenvefen.F;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.PayUtils;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.unitResult;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

public class SendModule extends UniModule {
    @UniJSMethod(uiThread = false)
    public void sendMsg(String json) {
        Logger.e("sendMsg------begin"+json);
        unitResult  result = JsonUtil.toObject(json, unitResult.class);
        // Built for every action, but started only in the forwarding branches.
        Intent intent = new Intent(mUniSDKInstance.getContext(), TranferMsgActivity.class);
        // The checks run in order with equalsIgnoreCase, so "EXPIRE" or "expire" also match here.
        if ("Expire".equalsIgnoreCase(result.getAction())) {
            MainApplication.getInstance().req();
        } else if ("certification".equalsIgnoreCase(result.getAction())) {
            intent.putExtra("obj", result);
            mUniSDKInstance.getContext().startActivity(intent);
        } else if ("close".equalsIgnoreCase(result.getAction())) {
            intent.putExtra("obj", result);
            mUniSDKInstance.getContext().startActivity(intent);
        } else if ("goodClick".equalsIgnoreCase(result.getAction())) {
            intent.putExtra("obj", result);
            mUniSDKInstance.getContext().startActivity(intent);
        } else if ("toLive".equalsIgnoreCase(result.getAction())) {
            intent.putExtra("obj", result);
            mUniSDKInstance.getContext().startActivity(intent);
        } else if ("toChat".equalsIgnoreCase(result.getAction())) {
            intent.putExtra("obj", result);
            mUniSDKInstance.getContext().startActivity(intent);
        } else if ("getweixin".equalsIgnoreCase(result.getAction())) {
            intent.putExtra("obj", result);
            mUniSDKInstance.getContext().startActivity(intent);
        } else if ("category".equalsIgnoreCase(result.getAction())) {
            intent.putExtra("obj", result);
            mUniSDKInstance.getContext().startActivity(intent);
        }else if ("setPassWord".equalsIgnoreCase(result.getAction())){
            intent.putExtra("obj", result);
            mUniSDKInstance.getContext().startActivity(intent);
        }else if ("selectAdd".equalsIgnoreCase(result.getAction())){
            intent.putExtra("obj", result);
            mUniSDKInstance.getContext().startActivity(intent);
        }else if ("UnbundWeiXin".equalsIgnoreCase(result.getAction())){
            // 解绑
        }else if ("VIPshare".equalsIgnoreCase(result.getAction())){
            intent.putExtra("obj", result);
            mUniSDKInstance.getContext().startActivity(intent);
        }else if ("sharedZXInfo".equalsIgnoreCase(result.getAction())){
            intent.putExtra("obj", result);
            mUniSDKInstance.getContext().startActivity(intent);
        }else if ("cancelBill".equalsIgnoreCase(result.getAction())){
            intent.putExtra("obj", result);
            mUniSDKInstance.getContext().startActivity(intent);
        }  else if ("couponJump".equalsIgnoreCase(result.getAction())){
            intent.putExtra("obj", result);
            mUniSDKInstance.getContext().startActivity(intent);
        }else {
            PayUtils payUtils = new PayUtils(mUniSDKInstance.getContext());
            // This runs before the payment action is checked, so the WeChat and new_pay_ali
            // branches parse data too. A missing key yields the text "null" here, not a null
            // reference.
            String appPayRequest = "" + JsonUtil.toMap(result.getData().toString()).get("appPayRequest");
            if ("pay_ali".equalsIgnoreCase(result.getAction())) {
                payUtils.payAliPay(appPayRequest);
            } else if ("mini_Pay".equalsIgnoreCase(result.getAction()) || "new_pay_weixin".equalsIgnoreCase(result.getAction())) {
                IWXAPI msgApi = WXAPIFactory.createWXAPI(mUniSDKInstance.getContext(), "YOUR_WECHAT_APP_ID", true);
                msgApi.registerApp("YOUR_WECHAT_APP_ID");
                // onWXPay gets the whole original json, not the extracted appPayRequest.
                msgApi.sendReq(payUtils.onWXPay(json));
            } else if ("new_pay_ali".equalsIgnoreCase(result.getAction())){
                intent.putExtra("obj", result);
                mUniSDKInstance.getContext().startActivity(intent);
            }else {
                // Any action that matched nothing above, including an unknown one, ends up here.
                payUtils.payCloudQuickPay(appPayRequest);
            }
        }
    }


    @UniJSMethod(uiThread = false)
    public void call(String json) {
        // Appending "" turns a null argument into the text "null".
        F.mCallPhone(mUniSDKInstance.getContext(), json + "");
    }

}
