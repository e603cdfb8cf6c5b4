/*
 * Draws an array of labels evenly spaced down the view and maps the y position of each touch to a
 * label index. A touch down, or a move onto a different label, stores that index in choose,
 * updates the optional dialog, notifies every listener and redraws. Lifting or cancelling only
 * hides the dialog, so the last pick stays highlighted. setData replaces the labels and clears the
 * pick.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Side index bar (A, B, C...). Touching or sliding over it picks the letter under the finger:
 * the listeners get its index and text, the text dialog (if set) shows the letter while the
 * finger is down, and with SpecialEffect.RECTABGLE the picked letter gets a rounded background.
 */
public class SlideBar extends View {
    /**
     * Never null, because setData swaps null for an empty array, so drawing and touch handling
     * need only test the length.
     */
    private String[] data = new String[0];
    private TextView textDialog;
    private SpecialEffect specialEffect;
    private final List<SlideListening> listenings = new ArrayList<>();
    /**
     * Index of the picked label, or -1 for none; onTouchEvent compares against it to skip repeat
     * notifications during a slide.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint effectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        effectPaint.setColor(Color.parseColor("#FF9314"));
    }

    public void setData(String[] data) {
        this.data = data == null ? new String[0] : data;
        choose = -1;
        invalidate();
    }

    public void setTextDialog(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setSpecialEffect(SpecialEffect specialEffect) {
        this.specialEffect = specialEffect;
    }

    public void addSlideListening(SlideListening listening) {
        listenings.add(listening);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.length == 0) {
            return;
        }
        // Each label gets an equal slot: a 260 px tall view with 26 labels gives 10 px slots, and
        // label 3 is centred at 35 px.
        float itemHeight = (float) getHeight() / data.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < data.length; i++) {
            float centerY = itemHeight * i + itemHeight / 2;
            if (i == choose && specialEffect == SpecialEffect.RECTABGLE) {
                // The highlight is a square whose side is the smaller of the slot height and the
                // view width, with a corner radius of a quarter of that side.
                float half = Math.min(itemHeight, getWidth()) / 2;
                canvas.drawRoundRect(new RectF(x - half, centerY - half, x + half, centerY + half), half / 2, half / 2, effectPaint);
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(Color.parseColor("#666666"));
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the mean of ascent and descent moves the baseline so the glyphs are
            // centred on centerY instead of resting on it.
            canvas.drawText(data[i], x, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.length == 0) {
            return super.onTouchEvent(event);
        }
        // Uses the same slot split as onDraw: y 35 in a 260 px view with 26 labels gives 3.5,
        // truncated to 3. A y at or past the bottom gives an index of at least data.length, which
        // is ignored. A y just above the top truncates toward zero and still picks label 0.
        int index = (int) (event.getY() / getHeight() * data.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // ACTION_DOWN always notifies, even for the label already picked, while
                // ACTION_MOVE notifies only when the finger reaches a new label.
                if (index >= 0 && index < data.length && (index != choose || event.getAction() == MotionEvent.ACTION_DOWN)) {
                    choose = index;
                    if (textDialog != null) {
                        textDialog.setText(data[index]);
                        textDialog.setVisibility(VISIBLE);
                    }
                    for (SlideListening listening : listenings) {
                        listening.slideChange(index, data[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (textDialog != null) {
                    // INVISIBLE rather than GONE keeps the space of the dialog in its layout.
                    textDialog.setVisibility(INVISIBLE);
                }
                return true;
            default:
                return true;
        }
    }

    public enum SpecialEffect {
        RECTABGLE
    }

    public interface SlideListening {
        void slideChange(int index, String data);
    }
}
