// Small working replacement for the XUI widget library (not served by any registry).
package com.xuexiang.xui.widget.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain FrameLayout with rounded corners, a shadow and a border.
 */
public class XUIFrameLayout extends FrameLayout {

    private final XUILayoutHelper helper = new XUILayoutHelper(this);

    public XUIFrameLayout(Context context) {
        super(context);
    }

    public XUIFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        helper.setRadius(radius);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        helper.drawBorder(canvas);
    }
}
