/*
 * Push-message service: for each incoming message it brings the app forward and then posts a
 * system notification. onMessage copies the push intent and starts MainActivity if that activity
 * roots a task, or SplashAty if not. It then reads the "body" extra as JSON, builds a UMessage
 * from it and passes its title and text to getNotification.
 */
package com.zenvefen.tuisong;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alivc.live.pusher.LogUtil;
import com.zenvefen.R;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.aty.SplashAty;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.util.List;

import org.json.JSONObject;

public class YouMengPushIntentService extends UmengMessageService {
    public YouMengPushIntentService() {
    }

    public void getNotification(Context context, String title, String len) {
        LogUtil.e("YouMengPushIntentService","getNotification");
        NotificationManager manager = (NotificationManager) context.getSystemService( NOTIFICATION_SERVICE );

        // The id is the time in whole seconds, so messages in different seconds get separate
        // notifications. Two messages at 5,000,200 ms and 5,000,900 ms both get id 5,000, and the
        // second replaces the first.
        int notifyID = (int) (System.currentTimeMillis() / 1000);
        // From Android O a notification must name a channel; createNotificationChannel with an id
        // that already exists does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_id",
                    "channel_name", NotificationManager.IMPORTANCE_HIGH);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
            Notification.Builder builder = new Notification.Builder(context, "channel_id");
            builder.setSmallIcon(R.mipmap.logo)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(title)
                    .setContentText(len)
                    .setAutoCancel(true);
            manager.notify(notifyID, builder.build());

        } else {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setSmallIcon(R.mipmap.logo)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(title)
                    .setContentText(len)
                    .setAutoCancel(true);
            // Notification.Builder.build() exists only from Jelly Bean, so on older versions
            // nothing is posted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                manager.notify(notifyID, builder.build());
            }
        }
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        LogUtil.e("YouMengPushIntentService","onMessage");
        try {
            // The copy keeps the push intent's extras, so the started activity can read them.
            Intent li = new Intent(intent);
            // If MainActivity already roots a task, the copy goes to it. Otherwise the app starts
            // cold through the splash screen. Both need NEW_TASK because they start from a
            // service context.
            if (isExistMainActivity(MainActivity.class)) {
                li.setClass(context, MainActivity.class);
                li.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                li.setClass(context, SplashAty.class);
                // setFlags replaces any flags copied from the push intent, while addFlags above
                // keeps them.
                li.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(li);
            LogUtil.e("YouMengPushIntentService","onMessage");

            // The activity has already been started by this point; a missing or empty body only
            // skips the notification.
            String message = intent.getStringExtra("body");
            if (TextUtils.isEmpty(message)){
                return;
            }
            JSONObject msg = new JSONObject(message);
            UMessage uMessage = new UMessage(msg);

            getNotification(context,uMessage.title,uMessage.text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A class that does not resolve in this package gives a null component and so false. Only the
     * base activity of at most 10 running tasks is compared, so MainActivity counts only when it
     * is a task's root.
     */
    private boolean isExistMainActivity(Class<?> MainActivity) {
        Intent intent = new Intent(this, MainActivity);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }
}
