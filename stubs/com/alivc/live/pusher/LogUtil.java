// Stand-in for the Aliyun live pusher (a device/host SDK, not served): its log helper, on android.util.Log.
package com.alivc.live.pusher;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
