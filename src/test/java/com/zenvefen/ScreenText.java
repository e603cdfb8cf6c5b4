package com.zenvefen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenvefen.dialog.DialogViews;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Finds the shown view with a given text, on a screen or in the dialog on top, as a user reads it. */
public class ScreenText {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts the screen with this intent, as the screen that opens it would; closeAll ends it. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Ends the screens open() started, so none is left listening (EventBus, IM) after a test. */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        opened.clear();
    }

    /** Lets replies still on their way arrive (about half a second). */
    public static void settle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The first shown TextView under root whose text is text, or null. */
    public static TextView find(View root, String text) {
        return DialogViews.withText(root, text);
    }

    /** Every shown text under root, for a failing assertion's message. */
    public static String all(View root) {
        return DialogViews.text(root);
    }

    /** The view tree of the dialog shown last, or null when none is showing. */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** Taps the middle of view with a finger on its window: the touch reaches whatever takes it there. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown view with this text in the dialog on top; fails when there is none. */
    public static void tapInDialog(String text) {
        TextView view = find(dialog(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog on top");
        }
        view.performClick();
    }
}
