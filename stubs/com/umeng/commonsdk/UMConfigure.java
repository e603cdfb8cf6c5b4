// Stand-in for the Umeng common SDK (a host service, not served): start-up of Umeng push and analytics, which need nothing here.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
