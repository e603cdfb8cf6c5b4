// Small working replacement for the XUI widget library (not served by any registry).
package com.xuexiang.xui.widget.layout;

import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Shared by the XUI layouts: clips the layout to rounded corners (except on the hidden side),
 * gives it an elevation shadow and draws a border.
 * Hidden side: 0 none, 1 top, 2 right, 3 bottom, 4 left.
 */
class XUILayoutHelper {

    private final View owner;
    private int radius;
    private int hideRadiusSide;
    private int borderColor;
    private int borderWidth;
    private float shadowAlpha = 1f;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    XUILayoutHelper(View owner) {
        this.owner = owner;
        borderPaint.setStyle(Paint.Style.STROKE);
        owner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                if (w == 0 || h == 0) {
                    return;
                }
                int left = 0, top = 0, right = w, bottom = h;
                if (hideRadiusSide == 1) {
                    top -= radius;
                } else if (hideRadiusSide == 2) {
                    right += radius;
                } else if (hideRadiusSide == 3) {
                    bottom += radius;
                } else if (hideRadiusSide == 4) {
                    left -= radius;
                }
                outline.setRoundRect(left, top, right, bottom, radius);
                outline.setAlpha(shadowAlpha);
            }
        });
    }

    void setRadius(int radius) {
        this.radius = radius;
        update();
    }

    void setHideRadiusSide(int hideRadiusSide) {
        this.hideRadiusSide = hideRadiusSide;
        update();
    }

    void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha) {
        this.radius = radius;
        this.shadowAlpha = shadowAlpha;
        owner.setElevation(shadowElevation);
        update();
    }

    void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        owner.invalidate();
    }

    void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        owner.invalidate();
    }

    private void update() {
        // With a hidden side the outline reaches past the view, so only the outline clips.
        owner.setClipToOutline(radius > 0);
        owner.invalidateOutline();
        owner.invalidate();
    }

    /**
     * Called after the children are drawn.
     */
    void drawBorder(Canvas canvas) {
        if (borderWidth <= 0 || borderColor == 0) {
            return;
        }
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        float half = borderWidth / 2f;
        rect.set(half, half, owner.getWidth() - half, owner.getHeight() - half);
        canvas.drawRoundRect(rect, radius, radius, borderPaint);
    }
}
