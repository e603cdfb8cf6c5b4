// Stand-in for Umeng push (a host service, not served): the screen a tapped notification opens; it hands its intent to onMessage once created.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the subclass's onCreate has run, as the push SDK answers later.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onMessage(getIntent());
                }
            }
        });
    }

    public void onMessage(Intent intent) {
    }
}
