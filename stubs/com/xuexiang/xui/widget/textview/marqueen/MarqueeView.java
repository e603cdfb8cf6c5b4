// Small working replacement for the XUI widget library (not served by any registry).
package com.xuexiang.xui.widget.textview.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * A ViewFlipper that scrolls the factory's item views up one after another, 3 s each.
 */
public class MarqueeView extends ViewFlipper {
    private MarqueeFactory<? extends View, ?> mFactory;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setMarqueeFactory(MarqueeFactory<? extends View, ?> factory) {
        mFactory = factory;
        factory.attachedToMarqueeView(this);
        refreshViews();
    }

    void refreshViews() {
        boolean flipping = isFlipping();
        stopFlipping();
        removeAllViews();
        for (View view : mFactory.getMarqueeViews()) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
        if (flipping) {
            startFlipping();
        }
    }

    @Override
    public void startFlipping() {
        // One item or none has nothing to scroll to.
        if (getChildCount() > 1) {
            super.startFlipping();
        }
    }
}
