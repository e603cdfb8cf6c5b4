/*
 * Linear layout with rounded corners, a shadow and an optional border, all read from the
 * RoundLinealayout styleable attributes.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.zenvefen.R;
import com.zenvefen.base.AppUtils;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public class RoundLinealayout extends XUILinearLayout {

    private int radius;
    private int size;
    private float alpha;

    public RoundLinealayout(Context context) {
        super(context);
    }

    public RoundLinealayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index in styleable order: 0 border colour, 1 border width, 2
        // radius, 3 shadow alpha, 4 shadow size.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundLinealayout, 0, 0);
        try {
            radius = a.getInteger(2, 0);
            size = a.getInteger(4, 0);
            alpha = a.getFloat(3, 0);
            int borderColor = a.getColor(0, 0);
            int borderWidth = a.getInteger(1, 0);
            // The radius is passed unconverted, while the shadow size is converted from dp to
            // pixels.
            setRadiusAndShadow(radius, DensityUtils.dp2px(getContext(), size), alpha);
            // A colour of 0 skips the border entirely, so a border width set without a colour has
            // no effect.
            if (borderColor != 0) {
                setBorderColor(borderColor);
                setBorderWidth(AppUtils.dpToPx(context, borderWidth));
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * width is taken in dp and converted to pixels before being applied.
     */
    public void setBorder(int color, int width) {
        setBorderColor(color);
        setBorderWidth(AppUtils.dpToPx(getContext(), width));
    }
}
