// Small working replacement for PhotoView (not served): an ImageView that pinch-zooms (1x to 3x) when zoomable.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private boolean zoomable = true;
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Pinch scales the whole view here; the PhotoView library zooms the image matrix,
                // also by double tap, and pans the zoomed image.
                scale = Math.max(1f, Math.min(3f, scale * d.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            scale = 1f;
            setScaleX(1f);
            setScaleY(1f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomable) {
            detector.onTouchEvent(event);
            if (detector.isInProgress()) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
