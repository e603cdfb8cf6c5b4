/*
 * Relative layout with rounded corners, a shadow and an optional border, read from the same
 * RoundLinealayout styleable, so both layouts accept identical XML attributes.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.zenvefen.R;
import com.zenvefen.base.AppUtils;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.layout.XUIRelativeLayout;

public class RoundRelativeLayout extends XUIRelativeLayout {
    private int radius;
    private int size;
    private float alpha;

    public RoundRelativeLayout(Context context) {
        super(context);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The indices follow that styleable's order: 0 border colour, 1 border width, 2 radius, 3
        // shadow alpha, 4 shadow size.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundLinealayout, 0, 0);
        try {
            radius = a.getInteger(2, 0);
            size = a.getInteger(4, 0);
            alpha = a.getFloat(3, 0);
            int borderColor = a.getColor(0, 0);
            int borderWidth = a.getInteger(1, 0);
            // The shadow size is converted from dp to pixels, while the radius is passed
            // unconverted.
            setRadiusAndShadow(radius, DensityUtils.dp2px(getContext(), size), alpha);
            // The border is applied only for a non-zero colour.
            if (borderColor != 0) {
                setBorderColor(borderColor);
                setBorderWidth(AppUtils.dpToPx(context, borderWidth));
            }
        } finally {
            a.recycle();
        }
    }
}
