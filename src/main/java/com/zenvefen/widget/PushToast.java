package com.zenvefen.widget;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity that is coming to the front, for in-app push notices. Each screen calls
 * init(this) when it is created.
 */
public class PushToast {
    private static PushToast mInstance;
    private WeakReference<Activity> activity;

    public static PushToast getInstance() {
        if (mInstance == null) {
            mInstance = new PushToast();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }
}
