package com.zenvefen.aty.live.smallLive;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * 悬浮窗权限检查。
 */
public class PermissionUtils {
    /**
     * AppOpsManager.OP_SYSTEM_ALERT_WINDOW (hidden in the SDK).
     */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    /**
     * Whether the app may show a floating window. From API 23 this is the system overlay setting;
     * below that the app-ops record is read (some roms, such as MIUI, keep it there).
     */
    public static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            int mode = (Integer) method.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
