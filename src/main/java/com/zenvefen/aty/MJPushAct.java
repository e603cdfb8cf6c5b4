package com.zenvefen.aty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zenvefen.R;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Opens when a push notification is tapped: it moves on to the main screen and forwards the
 * payload's extra, which MainActivity.getJpushmsg routes.
 */
public class MJPushAct extends UmengNotifyClickActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mjpush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // The payload is read from the "body" extra; Log.e with a null message throws, so a push
        // without it ends here.
        String body = intent.getStringExtra("body");//获取消息内容
        Log.e("MJPush", body);
        // A running MainActivity is brought back (not opened again) before the extra is posted, so
        // what it opens goes on top of it. The extra is posted sticky: a MainActivity created
        // after this (the tap started the app) gets it too, and getJpushmsg removes it.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        try {
            UMessage message = new UMessage(new JSONObject(body));
            if (message.extra != null) {
                EventBus.getDefault().postSticky(new HashMap<>(message.extra));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
