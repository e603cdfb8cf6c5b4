/*
 * Lays a row of six bordered TextViews and, over it, a transparent numeric EditText of the same
 * height with no cursor. The EditText takes the touches and keyboard input while the boxes show
 * its characters. After each change a TextWatcher copies the characters into the boxes. It then
 * compares the new length with the length recorded before the edit and calls inputComplete() when
 * the text grew or deleteContent() when it shrank. getInputContent() and clearInputContent() read
 * and reset that EditText.
 */
package com.zenvefen.widget.vertify;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvefen.base.AppUtils;

/**
 * Six-box code input. One hidden EditText takes the digits and each box shows one of them.
 * Every digit typed calls inputComplete() (callers check the length themselves) and every
 * digit deleted calls deleteContent().
 */
public class VerificationCodeView extends FrameLayout {
    /**
     * Used both for the number of boxes and for the EditText's length limit, so the two always
     * agree.
     */
    private static final int COUNT = 6;
    private final TextView[] boxes = new TextView[COUNT];
    private final EditText editText;
    private InputCompleteListener inputCompleteListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setOrientation(LinearLayout.HORIZONTAL);
        int size = AppUtils.dpToPx(context, 44);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            border.setStroke(AppUtils.dpToPx(context, 1), Color.parseColor("#DDDDDD"));
            border.setCornerRadius(AppUtils.dpToPx(context, 4));
            box.setBackground(border);
            // Width 0 with weight 1 splits the row equally among the six boxes. The height is the
            // 44 dp size also used for the row and the EditText.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, size, 1);
            int margin = AppUtils.dpToPx(context, 4);
            params.setMargins(margin, 0, margin, 0);
            boxRow.addView(box, params);
            boxes[i] = box;
        }
        addView(boxRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));

        editText = new EditText(context);
        editText.setBackground(null);
        // Transparent text, no background and no cursor hide the EditText. Added after the row, it
        // sits on top and receives the taps.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input past six characters is cut off, so no box index beyond 5 is ever needed.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        editText.addTextChangedListener(new TextWatcher() {
            // Text length just before each edit. It is not the onTextChanged parameter of the same
            // name, which goes unused.
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < COUNT; i++) {
                    // Boxes past the end of the text are blanked, so deleting clears boxes from
                    // the right.
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener == null) {
                    return;
                }
                // Equal lengths fire nothing: replacing a selected "5" with "7" gives before 1,
                // after 1. Pasting "1234" into an empty field gives before 0, after 4, and one
                // inputComplete() call.
                if (s.length() > before) {
                    inputCompleteListener.inputComplete();
                } else if (s.length() < before) {
                    inputCompleteListener.deleteContent();
                }
            }
        });
    }

    public String getInputContent() {
        return editText.getText().toString();
    }

    public void clearInputContent() {
        // On non-empty text this runs the watcher, so the listener gets deleteContent(). Empty
        // text gives no change and no call.
        editText.setText("");
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }
}
