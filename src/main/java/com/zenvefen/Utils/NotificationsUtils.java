/*
 * Sends the user to the system page for the app's notification settings.
 */
package com.zenvefen.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system page where the user turns the app's notifications on.
 */
public class NotificationsUtils {

    public static void openPush(Activity activity) {
        Intent intent = new Intent();
        // Android 8.0 and later have a per-app notification page keyed by package name; earlier
        // versions open the app details page through a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        // If no activity can handle the intent, the exception is logged and nothing opens.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
