/*
 * Each addLoveIcon call adds a heart glyph at the bottom centre of this layout. A 2-second
 * ValueAnimator then moves it from there to a random point on the top edge, through two random
 * control points, while its alpha falls to 0. When the animation ends the heart is removed, so
 * repeated taps do not leave views behind.
 */
package com.zenvefen.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * Area above the like button where hearts float up. Each addLoveIcon() adds one heart of a
 * random colour at the bottom centre; it drifts up along a random curve, fades out and is
 * removed.
 */
public class LoveIconView extends RelativeLayout {
    /**
     * One entry is picked at random for each heart.
     */
    private static final String[] COLORS = {"#FF6C42", "#FD932D", "#FF4081", "#FFC107", "#7C4DFF", "#00BCD4"};
    private final Random random = new Random();

    public LoveIconView(Context context) {
        this(context, null);
    }

    public LoveIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLoveIcon() {
        final TextView heart = new TextView(getContext());
        heart.setText("\u2764");
        heart.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        heart.setTextColor(Color.parseColor(COLORS[random.nextInt(COLORS.length)]));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);

        // Random.nextInt throws for a bound of 0, so before layout the size is raised to 1 and
        // every random x comes out as 0.
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        // Points are in this view's coordinates. For a 300×400 view the heart starts at (150, 400)
        // and ends somewhere on y=0.
        PointF start = new PointF(width / 2f, height);
        PointF end = new PointF(random.nextInt(width), 0);
        PointF control1 = new PointF(random.nextInt(width), height * 3 / 4f);
        PointF control2 = new PointF(random.nextInt(width), height / 4f);
        // The evaluator receives both control points and produces each PointF between start and
        // end.
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(control1, control2), start, end);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                // The heart is already laid out at the bottom centre, so subtracting that point
                // turns the path into a translation. In a 300×400 view, (150, 400) gives (0, 0)
                // and a point at y=0 gives a translationY of -400.
                heart.setTranslationX(point.x - getWidth() / 2f);
                heart.setTranslationY(point.y - getHeight());
                // Alpha goes from 1 to 0 as the animated fraction reaches 1 at the end.
                heart.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also fires after a cancel, so a cancelled heart is removed as
                // well.
                removeView(heart);
            }
        });
        animator.start();
    }
}
