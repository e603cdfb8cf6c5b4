/*
 * Receives the results the WeChat SDK sends back into the app, turns them into EventMsg posts on
 * the default EventBus, and then closes itself. Both onCreate and onNewIntent pass the current
 * intent to api.handleIntent, which calls back onReq or onResp. onResp picks a branch by response
 * type: mini-program results are shown on the button and post "wxpay" when errCode is 0, and auth
 * results post "wxlogin". Every response ends in finish(), so the screen lives for one callback
 * only.
 */
package com.zenvefen.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvefen.R;
import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.domain.EventMsg;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private static final String TAG = "debug";
    private IWXAPI api;

    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        Log.d(TAG, "WXEntryActivity --- onCreate");
        setContentView(R.layout.activity_wxpay_entry);

        button = findViewById(R.id.button);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // api must be set before this call; onNewIntent reuses this same instance, so it depends
        // on onCreate having run first.
        api.handleIntent(getIntent(), this);
    }
    @Override
        protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "WXEntryActivity --- onNewIntent");
        // The intent is stored first so that getIntent() returns the new intent and not the one
        // the activity was created with.
        setIntent(intent);
        api.handleIntent(getIntent(), this);
    }
    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, "WXEntryActivity --- onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "WXEntryActivity --- onResp-----"+resp.getType());
        if (resp.getType() == 19) {

            // Responses of type 19 are cast to WXLaunchMiniProgram.Resp, so any other response
            // class with this type would throw ClassCastException here.
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData =launchMiniProgramResp.extMsg;
            String str = "onResp   ---   errStr：" + resp.errStr + " --- errCode： " + resp.errCode + " --- transaction： " + resp.transaction +" --- openId：" + resp.openId + " --- extMsg：" + launchMiniProgramResp.extMsg;
            button.setText(str);

            if (resp.errCode == 0) {//支付成功

                EventMsg messageEvent = new EventMsg();
                messageEvent.setMsg("wxpay");
                EventBus.getDefault().post(messageEvent);
            }
        }
        else if (resp.getType() == 1) {
            if (resp.errCode == 0) {
                String wxcode= ((SendAuth.Resp) resp).code;
                // The code is saved under "wxcode" before the post, so a subscriber can read it
                // either from the event or from preferences.
                SharePreferenceUtils.putString(this,"wxcode",wxcode);
                EventMsg messageEvent = new EventMsg();
                messageEvent.setMsg("wxlogin");
                messageEvent.setObj(wxcode);
                EventBus.getDefault().post(messageEvent);
            }
            else{
                // A failed auth still posts "wxlogin", but with an empty string as obj, so
                // subscribers tell failure from success by the empty value.
                EventMsg messageEvent = new EventMsg();
                messageEvent.setMsg("wxlogin");
                messageEvent.setObj("");
                EventBus.getDefault().post(messageEvent);
            }
        }
        // Also runs for response types that match neither branch; those are only logged.
        finish();
    }



}
