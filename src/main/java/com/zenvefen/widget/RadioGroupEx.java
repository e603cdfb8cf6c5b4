/*
 * RadioGroup that wraps its children onto new lines instead of keeping one row. onMeasure adds
 * each child's width plus horizontal margins to the current line until that, plus horizontal
 * padding, would pass the available width, then starts a new line; the widest line and the summed
 * line heights give the content size. onLayout repeats the same wrap test against the laid-out
 * width and places each child at the running position. Both passes cast layout params to
 * MarginLayoutParams.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 自动换行的RadioGroup
 */
public class RadioGroupEx extends RadioGroup {
    private static final String TAG = "RadioGroupEx";

    public RadioGroupEx(Context context) {
        super(context);
    }

    public RadioGroupEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = 0;
        int heightSize = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        // Children are measured first so that getMeasuredWidth and getMeasuredHeight below hold
        // current values.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example: sizeWidth 300, padding 10 on each side, line at 200 and a 100-wide child
            // give 200+100+20 = 320 > 300, so the 200 line is closed and the child opens a new
            // line of width 100.
            if (lineWidth + childWidth + getPaddingLeft() + getPaddingRight() > sizeWidth) {
                // 换行：记录上一行的宽度，并累加上一行的高度
                widthSize = Math.max(lineWidth, widthSize);
                heightSize = heightSize + lineHeight;
                // 记录换行后，下一个的宽和高
                lineHeight = childHeight;
                lineWidth = childWidth;
            } else {
                lineHeight = Math.max(lineHeight, childHeight);
                lineWidth += childWidth;
            }
            // 最后一个子视图时，计入最后一行
            if (i == cCount - 1) {
                widthSize = Math.max(widthSize, lineWidth);
                heightSize = heightSize + lineHeight;
            }
        }

        int bodyWidth = widthSize + getPaddingLeft() + getPaddingRight();
        int bodyHeight = heightSize + getPaddingTop() + getPaddingBottom();
        // In EXACTLY mode the given size is kept; in any other mode the content size plus padding
        // is reported.
        setMeasuredDimension(modeWidth != MeasureSpec.EXACTLY ? bodyWidth : sizeWidth,
                modeHeight != MeasureSpec.EXACTLY ? bodyHeight : sizeHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int lineBottom = getPaddingTop();
        int lineRight = getPaddingLeft();
        int lineHeight = 0;
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // The first child can enter this branch too when wider than the row; lineHeight is
            // still 0 then, so lineBottom stays at the top padding.
            if (lineRight + childWidth + getPaddingRight() > (right - left)) {
                //如果第一个的长度就大于控件宽度，它也左边对齐
                lineRight = getPaddingLeft();
                lineBottom = lineBottom + lineHeight;
                lineHeight = getChildAt(i).getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            int l = lineRight + lp.leftMargin;
            int t = lineBottom + lp.topMargin;
            int r = l + child.getMeasuredWidth();
            int b = t + child.getMeasuredHeight();
            child.layout(l, t, r, b);
            // Advances past the child's whole margin box, so the next child's left margin begins
            // after this child's right margin.
            lineRight = lineRight + lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
        }
    }
}
