// Small working replacement for the XUI widget library (not served by any registry).
package com.xuexiang.xui.widget.textview.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small round TextView over the top-right corner of its target. bindTarget puts the target
 * and the badge in a FrameLayout that takes the target's place in its parent.
 * 0 hides the badge, a negative number shows a dot, above 99 shows "99+".
 */
public class BadgeView extends AppCompatTextView implements Badge {
    private final GradientDrawable background = new GradientDrawable();
    private int offsetX;
    private int offsetY;

    public BadgeView(Context context) {
        super(context);
        background.setColor(Color.RED);
        background.setCornerRadius(dp(10));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setVisibility(GONE);
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        if (badgeNum == 0) {
            setText("");
            setVisibility(GONE);
            return this;
        }
        if (badgeNum < 0) {
            setText("");
            setPadding(0, 0, 0, 0);
            setMinWidth(dp(8));
            setMinHeight(dp(8));
        } else {
            setText(badgeNum > 99 ? "99+" : String.valueOf(badgeNum));
            setPadding(dp(4), dp(1), dp(4), dp(1));
            setMinWidth(dp(16));
            setMinHeight(dp(16));
        }
        setVisibility(VISIBLE);
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        setTextSize(isSpValue ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP, size);
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        background.setColor(color);
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : (int) offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : (int) offsetY;
        applyOffset();
        return this;
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A null target, or one whose parent is not a ViewGroup, returns here with the badge
        // unbound; the XUI BadgeView throws IllegalStateException in both cases.
        if (targetView == null || !(targetView.getParent() instanceof ViewGroup)) {
            return this;
        }
        ViewGroup parent = (ViewGroup) targetView.getParent();
        FrameLayout container;
        if (parent instanceof BadgeContainer) {
            container = (BadgeContainer) parent;
        } else {
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            parent.removeView(targetView);
            container = new BadgeContainer(getContext());
            parent.addView(container, index, params);
            container.addView(targetView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        applyOffset();
        return this;
    }

    private void applyOffset() {
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            lp.setMargins(0, offsetY, offsetX, 0);
            setLayoutParams(lp);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Holds a target and its badge.
     */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
            setClipChildren(false);
        }
    }
}
