package com.zenvefen.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvefen.TestServer;

import com.zenvefen.Utils.SharePreferenceUtils;
import com.zenvefen.aty.MainActivity;
import com.zenvefen.base.MainApplication;
import com.zenvefen.dialog.DialogViews;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tab and order-list tests share: logging in, opening a tab, finding views, settling. */
final class Tabs {
    private Tabs() {
    }

    /** The log-in reply of user/getLoginInfoByUid for a verified buyer (contract 2). */
    static final String USER = "{\"uid\":100,\"myNumber\":8001,\"bossName\":\"老王\",\"shopInfoName\":\"王记\","
            + "\"imToken\":\"im-1\",\"earnestMoneyContract\":2,\"valid\":0,\"fenbeiCount\":5,\"ticketNum\":2,"
            + "\"shopId\":-1,\"userActivityVO\":{\"payState\":2,\"smartType\":0}}";

    /** A logged-in user: the uid and token the log-in screen stores, and the server's log-in info refresh. */
    static void login(TestServer server) {
        login(server, USER);
    }

    static void login(TestServer server, String user) {
        MainApplication app = MainApplication.getInstance();
        SharePreferenceUtils.putString(app, "uid", "100");
        SharePreferenceUtils.putString(app, "auth", "token-1");
        server.data("user/getLoginInfoByUid", user);
    }

    /** MainActivity opened as the launcher does, then the given tab tapped (0 home, 1 live, 2 ERP, 3 service, 4 mine). */
    static MainActivity main(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        if (tab != 0) {
            ((ViewGroup) main.mTabbar).getChildAt(tab).performClick();
            settle();
        }
        return main;
    }

    /** Runs what is due on the main looper and lets a few frames pass (layout, clicks). */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A finger drawn down from the top of view, on the window as a user's would be. */
    static void pull(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, action, x, at[1] + 5 + i * 30, 0));
        }
    }

    /**
     * Lets time pass a frame (16 ms) and one task at a time until the condition holds, 10 s at most:
     * the pulled header moves by a task that posts itself again at once, which idle() would never end.
     */
    static boolean frames(BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            if (looper.isIdle()) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            } else {
                looper.runOneTask();
            }
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Every view under root with the given id, in layout order. */
    static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, found);
            }
        }
    }

    /** The shown TextView under root with exactly that text, or null. */
    static TextView text(View root, String text) {
        return DialogViews.withText(root, text);
    }

    /** Lets a few frames pass, then tells whether root shows that text (for idleUntil). */
    static boolean shows(View root, String text) {
        settle();
        return text(root, text) != null;
    }

    /** The first view with that id that is shown. */
    static View shown(View root, int id) {
        for (View v : all(root, id)) {
            if (v.isShown()) {
                return v;
            }
        }
        return null;
    }

    /** The next screen the activity started, or null. */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next screen started anywhere in the app, or null. */
    static Intent startedInApp() {
        return shadowOf(MainApplication.getInstance()).getNextStartedActivity();
    }
}
