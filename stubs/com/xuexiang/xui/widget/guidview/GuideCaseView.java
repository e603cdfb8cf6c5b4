// Small working replacement for the XUI widget library (not served by any registry).
package com.xuexiang.xui.widget.guidview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A dark overlay over the whole activity with a clear hole over the focused view and a custom
 * layout on top. A tap on the overlay closes it.
 */
public class GuideCaseView extends FrameLayout {
    private final Activity activity;
    private final View focusView;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();
    private Runnable onHidden;

    private GuideCaseView(Builder builder) {
        super(builder.activity);
        activity = builder.activity;
        focusView = builder.focusView;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        if (builder.layoutId != 0) {
            View custom = LayoutInflater.from(activity).inflate(builder.layoutId, this, false);
            addView(custom);
            if (builder.listener != null) {
                builder.listener.onViewInflated(custom);
            }
        }
    }

    void show(Runnable onHidden) {
        this.onHidden = onHidden;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            if (onHidden != null) {
                Runnable next = onHidden;
                onHidden = null;
                next.run();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#B3000000"));
        if (focusView != null && focusView.getWidth() > 0) {
            int[] target = new int[2];
            int[] self = new int[2];
            focusView.getLocationInWindow(target);
            getLocationInWindow(self);
            float left = target[0] - self[0];
            float top = target[1] - self[1];
            // The hole is always a rounded rectangle with an 8 dp corner over the focused view's
            // bounds, whereas XUI's guide draws a circle unless another focus shape is chosen.
            hole.set(left, top, left + focusView.getWidth(), top + focusView.getHeight());
            float radius = getResources().getDisplayMetrics().density * 8;
            canvas.drawRoundRect(hole, radius, radius, clearPaint);
        }
        super.onDraw(canvas);
    }

    public static class Builder {
        private final Activity activity;
        private View focusView;
        private int layoutId;
        private OnViewInflateListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The overlay always covers the whole window here.
         */
        public Builder fitWindowsAuto() {
            return this;
        }

        /**
         * The argument is ignored and the overlay is added to the decor view either way, while
         * XUI's builder uses it to decide whether the guide fits inside the system windows.
         */
        public Builder fitSystemWindows(boolean fitSystemWindows) {
            return this;
        }

        /**
         * The hole is drawn still; there is no animation to turn off.
         */
        public Builder disableFocusAnimation() {
            return this;
        }

        public Builder customView(int layoutId, OnViewInflateListener listener) {
            this.layoutId = layoutId;
            this.listener = listener;
            return this;
        }

        public Builder focusOn(View view) {
            this.focusView = view;
            return this;
        }

        public GuideCaseView build() {
            return new GuideCaseView(this);
        }
    }
}
