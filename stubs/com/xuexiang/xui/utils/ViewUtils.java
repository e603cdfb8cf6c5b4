// Small working replacement for the XUI widget library (not served by any registry).
package com.xuexiang.xui.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ViewUtils {

    /**
     * Shows the view, fading it in over duration ms when isNeedAnimation is set.
     */
    public static AlphaAnimation fadeIn(View view, int duration, Animation.AnimationListener listener, boolean isNeedAnimation) {
        if (view == null) {
            return null;
        }
        view.setVisibility(View.VISIBLE);
        if (!isNeedAnimation) {
            view.setAlpha(1f);
            return null;
        }
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
        return animation;
    }

    /**
     * Hides the view (GONE), fading it out over duration ms when isNeedAnimation is set.
     */
    public static AlphaAnimation fadeOut(final View view, int duration, final Animation.AnimationListener listener, boolean isNeedAnimation) {
        if (view == null) {
            return null;
        }
        if (!isNeedAnimation) {
            view.setVisibility(View.GONE);
            return null;
        }
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                if (listener != null) {
                    listener.onAnimationStart(a);
                }
            }

            @Override
            public void onAnimationEnd(Animation a) {
                view.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onAnimationEnd(a);
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
                if (listener != null) {
                    listener.onAnimationRepeat(a);
                }
            }
        });
        view.startAnimation(animation);
        return animation;
    }
}
