/*
 * Reserves a band of the given height under each row through getItemOffsets, then paints that band
 * in onDraw. Both steps must use the same height, so the painted rectangle fills exactly the space
 * that was reserved.
 */
package com.zenvefen.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List divider: a coloured gap of the given height below every row.
 * Built as {@code Divider.builder().height(px).color(color).build()}.
 */
public class Divider extends RecyclerView.ItemDecoration {
    private final int height;
    private final Paint paint = new Paint();

    private Divider(int height, int color) {
        this.height = height;
        paint.setColor(color);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom offset is set, so the last row also gets a gap beneath it.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The band spans the list's width inside its horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band starts below the row's bottom margin. For example, a row ending at y=100
            // with a 4px margin and height 6 paints y 104 to 110.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }

    /**
     * Fields left unset stay 0: height 0 reserves and paints nothing, and a colour of 0 has zero
     * alpha.
     */
    public static class Builder {
        private int height;
        private int color;

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Divider build() {
            return new Divider(height, color);
        }
    }
}
