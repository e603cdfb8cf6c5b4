/*
 * Every constructor reaches init, directly or through the two-argument one, which sets the view's
 * own text paint to fill and outline each glyph, thickening the text slightly without changing its
 * typeface.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView drawn medium-bold: the glyphs get a thin stroke instead of a full bold face.
 */
public class MediumBoldTextView extends AppCompatTextView {

    public MediumBoldTextView(Context context) {
        this(context, null);
    }

    public MediumBoldTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediumBoldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The stroke is centred on the glyph outline, so a 0.6 px width widens each edge by about 0.3
     * px and lasts until something else resets this paint's style.
     */
    private void init() {
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(0.6f);
    }
}
