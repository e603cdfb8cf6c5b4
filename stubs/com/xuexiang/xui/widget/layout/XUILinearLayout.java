// Small working replacement for the XUI widget library (not served by any registry).
package com.xuexiang.xui.widget.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A plain LinearLayout with rounded corners, a shadow and a border.
 */
public class XUILinearLayout extends LinearLayout {

    private final XUILayoutHelper helper = new XUILayoutHelper(this);

    public XUILinearLayout(Context context) {
        super(context);
    }

    public XUILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        helper.setRadius(radius);
    }

    public void setRadius(int radius, int hideRadiusSide) {
        helper.setHideRadiusSide(hideRadiusSide);
        helper.setRadius(radius);
    }

    public void setHideRadiusSide(int hideRadiusSide) {
        helper.setHideRadiusSide(hideRadiusSide);
    }

    public void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha) {
        helper.setRadiusAndShadow(radius, shadowElevation, shadowAlpha);
    }

    public void setBorderColor(int borderColor) {
        helper.setBorderColor(borderColor);
    }

    public void setBorderWidth(int borderWidth) {
        helper.setBorderWidth(borderWidth);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        helper.drawBorder(canvas);
    }
}
