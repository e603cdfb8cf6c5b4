package com.zenvefen.aty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zenvefen.R;
import com.umeng.message.UmengNotifyClickActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens when a push notification is tapped: it forwards the payload and moves on to the main
 * screen.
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
        // The body is posted before MainActivity starts, so only subscribers already registered at
        // this point receive it.
        EventBus.getDefault().post(body);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
