/*
 * Covers push handling in two halves: YouMengPushIntentService receiving a push, and MJPushAct
 * handling a tapped notification. arrives creates the service and calls onStartCommand by hand.
 * The tests then read the next started activity and the posted notifications, both recorded by
 * Robolectric on the application. tap opens MJPushAct with a body that names a type under extra
 * and waits for the activity to finish, after which its started intent is read.
 */
package com.zenvefen.tuisong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.zenvefen.TestServer;
import com.zenvefen.aty.MJPushAct;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.aty.SplashAty;
import com.zenvefen.aty.order.PayOrderActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** A.17 push messages: the push service opens the app and posts a notification; a tapped one opens what it names. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Push payload: the title and text inside body are expected to become the notification's title
     * and text.
     */
    private static final String BODY = "{\"body\":{\"title\":\"订单已发货\",\"text\":\"您的手表已发货\"}}";

    private void arrives(Intent push) {
        // buildService(...).create() runs only onCreate, so onStartCommand is called directly with
        // start id 1 to deliver the push.
        YouMengPushIntentService service = Robolectric.buildService(YouMengPushIntentService.class, push).create().get();
        service.onStartCommand(push, 0, 1);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushOpensTheAppAndPostsANotification() {
        arrives(new Intent().putExtra("body", BODY));

        // With no running task set, the push starts SplashAty and hands it the raw body unchanged.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashAty.class.getName(), opened.getComponent().getClassName());
        // A start from a service has no calling task, so Android requires FLAG_ACTIVITY_NEW_TASK
        // here.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(BODY, opened.getStringExtra("body"));

        assertEquals(1, notifications().size());
        Notification shown = notifications().get(0);
        assertEquals("订单已发货", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您的手表已发货", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void pushGoesToHomeWhenHomeIsRunning() {
        // A running task whose base activity is MainActivity is expected to make the service start
        // MainActivity instead of the splash screen.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        arrives(new Intent().putExtra("body", BODY));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, notifications().size());
    }

    @Test
    public void pushWithoutBodyOpensTheAppButPostsNothing() {
        // An intent with no body still opens the splash screen, but no notification is posted.
        arrives(new Intent());
        assertEquals(SplashAty.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, notifications().size());
    }

    /** Taps a notification whose body carries extra {"type": type}. */
    private static MJPushAct tap(String type) {
        // Replacing the closing }} adds extra beside body at the top level: with live, the body
        // ends },"extra":{"type":"live"}}.
        String body = BODY.replace("}}", "},\"extra\":{\"type\":\"" + type + "\"}}");
        MJPushAct act = Robolectric.buildActivity(MJPushAct.class, new Intent().putExtra("body", body)).setup().get();
        // The activity is expected to finish once it has acted, so waiting for that makes its
        // started intent readable.
        assertTrue(TestServer.idleUntil(act::isFinishing));
        return act;
    }

    /** A tapped push opens what its extra names, when the tap starts the app and when home is running. */
    @Test
    public void tappedPushOpensWhatItsExtraNames() throws Exception {
        TestServer server = new TestServer().start();
        // With no home running, type live opens MainActivity; building it from that intent is
        // expected to select tab 1.
        Intent home = shadowOf(tap("live")).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals(1, main.getTag());
        // Now that MainActivity runs, BuyerWaitReceive is expected to start PayOrderActivity from
        // it at index 2, leaving no sticky HashMap event on EventBus.
        tap("BuyerWaitReceive");
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra("index", 0));
        assertNull(EventBus.getDefault().getStickyEvent(java.util.HashMap.class));
        server.stop();
    }
}
