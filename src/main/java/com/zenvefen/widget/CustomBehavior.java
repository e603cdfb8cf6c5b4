/*
 * An AppBarLayout behavior that stops a running fling when new nested scrolling arrives. The XML
 * constructor creates an OverScroller and uses reflection to store it in a field named mScroller
 * two classes above the runtime class, so base-class flings run on a scroller this class holds.
 * onNestedPreScroll aborts that scroller and ends a non-touch nested scroll once the
 * top-and-bottom offset is zero.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class CustomBehavior extends AppBarLayout.Behavior {

    private OverScroller mScroller;

    /**
     * This constructor skips getParentScroller, so mScroller stays null and onNestedPreScroll's
     * null check skips the abort.
     */
    public CustomBehavior() {
    }

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        getParentScroller(context);
    }

    // Injects our own scroller into the base behavior so a running fling can be aborted
    private void getParentScroller(Context context) {
        if (mScroller == null) {
            mScroller = new OverScroller(context);
            try {
                // The chain starts at the runtime class, so in a subclass of CustomBehavior the
                // lookup would land one level lower.
                Class cl = getClass().getSuperclass();
                Class superCl = cl.getSuperclass();
                Field field = superCl.getDeclaredField("mScroller");
                field.setAccessible(true);
                field.set(this, mScroller);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (mScroller != null) {
            if (mScroller.computeScrollOffset()) {
                mScroller.abortAnimation();
            }
        }
        // TYPE_NON_TOUCH is the fling phase of nested scrolling. When the offset is 0, the
        // target's fling is stopped there instead of going on to move the bar.
        if (type == ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset() == 0) {
            ViewCompat.stopNestedScroll(target, type);
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        ev.getActionMasked();
        return super.onTouchEvent(parent, child, ev);
    }
}
