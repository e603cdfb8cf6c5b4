package com.zenvefen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.app.NotificationManagerCompat;

import com.zenvefen.Utils.UIHelper;
import com.zenvefen.Utils.Unit;
import com.zenvefen.dialog.CheckNotiDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Device helpers: dialling, the download and mini-program package paths, the notification and
 * overlay checks, the soft keyboard, and the auto-receipt countdown. {@link F} is the same set
 * under another name.
 */
public class CallPhoneHelper {

    /** Time of the last in-app IM prompt (RongUtils shows at most one a second). */
    public static long lastShowTime;
    /** Whether the app may draw over other apps (set by checkNotifications). */
    public static boolean isWindow;
    /** Names of the stickers bbh_1 ... bbh_N (index = N - 1). */
    public static String[] emojiStr = new String[40];

    static {
        for (int i = 0; i < emojiStr.length; i++) {
            emojiStr[i] = "表情" + (i + 1);
        }
    }

    /** Days after delivery at which an order counts as received. */
    public static final int AUTO_RECEIVE_DAYS = 7;

    private static long firstTap;
    private static int tapCount;

    /** Opens the dialler with the number filled in. */
    public static void mCallPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The folder downloads (apk, mini-program package) are saved in. */
    public static String getFilepath(Context context) {
        File dir = context.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** The downloaded mini-program package. */
    public static String getWgtPath(Context context) {
        return getFilepath(context) + File.separator + Unit.UNI_APP_ID + ".wgt";
    }

    /** Notes the overlay permission and asks for notifications when they are off. */
    public static void checkNotifications(Activity activity) {
        isWindow = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
        if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            new CheckNotiDialog(activity).show();
        }
    }

    public static void showSoftKeyboard(EditText editText, Context context) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Five taps within two seconds show the app's version. */
    public static void continuousClick(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - firstTap > 2000) {
            firstTap = now;
            tapCount = 0;
        }
        tapCount++;
        if (tapCount >= 5) {
            tapCount = 0;
            try {
                PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                UIHelper.showCenterMsgShort("版本号: " + info.versionName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Seconds left until an order delivered at deliverDatetime (yyyy-MM-dd HH:mm:ss) counts as received. */
    public static long getTime(String deliverDatetime) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long deliver = format.parse(deliverDatetime).getTime();
        long end = deliver + AUTO_RECEIVE_DAYS * 24L * 3600L * 1000L;
        return (end - System.currentTimeMillis()) / 1000L;
    }

    /** seconds as "X天X小时X分X秒". */
    public static String getT(long seconds) {
        long day = seconds / 86400;
        long hour = seconds % 86400 / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        StringBuilder builder = new StringBuilder();
        if (day > 0) {
            builder.append(day).append("天");
        }
        if (day > 0 || hour > 0) {
            builder.append(hour).append("小时");
        }
        builder.append(minute).append("分").append(second).append("秒");
        return builder.toString();
    }
}
