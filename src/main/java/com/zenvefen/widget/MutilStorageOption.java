package com.zenvefen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvefen.R;
import com.zenvefen.base.AppUtils;

/**
 * One row of the storage/goods forms: a label on the left (focus_view, with an optional red
 * asterisk) and, on the right, the input the row was set up for with one of the type* methods:
 * text, multi-line text, English/digits, a number with a unit, a picker (text plus arrow, the
 * whole row clickable), a fixed value, a two-way radio choice, or a picker with a scan button.
 * The label is read from the row's XML attributes, which are those of FocuTextview (show
 * asterisk, text size, text, single line, full width).
 * Text rows report every change through edResult; the two ints are the input's minimum and
 * maximum height in dp (for typeNumInfoMax the second one is also the largest number allowed).
 */
public class MutilStorageOption extends LinearLayout {
    public FocuTextview focus_view;
    private EditText ed;
    private TextView tv_content;
    private TextView tv_unit;
    private TextView tv_arrow;
    private TextView tv_scan;
    private RadioGroup rg;

    public MutilStorageOption(Context context) {
        this(context, null);
    }

    public MutilStorageOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(AppUtils.dpToPx(context, 50));

        focus_view = new FocuTextview(context);
        addView(focus_view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FocuTextview, 0, 0);
        boolean isshow = typedArray.getBoolean(0, false);
        float textsize = typedArray.getDimension(1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        String txt = typedArray.getString(2);
        boolean isOneLine = typedArray.getBoolean(3, true);
        typedArray.recycle();
        focus_view.setInfo(isshow, txt, textsize);
        if (!isOneLine) {
            focus_view.notSingleLine();
        }

        ed = new EditText(context);
        ed.setId(R.id.ed);
        ed.setBackground(null);
        ed.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        ed.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        ed.setTextColor(Color.parseColor("#333333"));
        ed.setHintTextColor(Color.parseColor("#B0B7D0"));
        addView(ed, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        tv_content = new TextView(context);
        tv_content.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv_content.setTextColor(Color.parseColor("#333333"));
        tv_content.setHintTextColor(Color.parseColor("#B0B7D0"));
        addView(tv_content, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        rg = new RadioGroup(context);
        rg.setOrientation(HORIZONTAL);
        rg.setGravity(Gravity.END);
        addView(rg, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        tv_unit = newSideText(context, "#333333");
        tv_arrow = newSideText(context, "#B0B7D0");
        tv_arrow.setText(">");
        tv_scan = newSideText(context, "#FF9314");
        tv_scan.setText("扫码");

        ed.setVisibility(GONE);
        tv_content.setVisibility(GONE);
        rg.setVisibility(GONE);
    }

    private TextView newSideText(Context context, String color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setTextColor(Color.parseColor(color));
        tv.setPadding(AppUtils.dpToPx(context, 6), 0, 0, 0);
        tv.setVisibility(GONE);
        addView(tv, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /** Picker row: shows hint (or the current value), an arrow, and calls listener on a tap. */
    public void typeInfo(String hint, OnClickListener listener) {
        tv_content.setVisibility(VISIBLE);
        tv_content.setHint(hint);
        tv_arrow.setVisibility(VISIBLE);
        setOnClickListener(listener);
    }

    /** Fixed value that cannot be changed. */
    public void typeInfoNoArrow(String text) {
        tv_content.setVisibility(VISIBLE);
        tv_content.setText(text);
    }

    public void typeInfoNeed(String hint, int minHeight, int maxHeight, String unit, edResult result) {
        initEdit(hint, minHeight, maxHeight, unit, InputType.TYPE_CLASS_TEXT, result);
    }

    public void typeInfoNeed(String hint, int minHeight, int maxHeight, String unit, int maxLength, edResult result) {
        initEdit(hint, minHeight, maxHeight, unit, InputType.TYPE_CLASS_TEXT, result);
        ed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void typeInfoMuLti(String hint, int minHeight, int maxHeight, String unit, edResult result) {
        initEdit(hint, minHeight, maxHeight, unit, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, result);
        ed.setSingleLine(false);
    }

    public void typeInfoMuLti(String hint, int minHeight, int maxHeight, String unit, int maxLength, edResult result) {
        typeInfoMuLti(hint, minHeight, maxHeight, unit, result);
        ed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /** Letters and digits only (codes, tracking numbers). */
    public void typeInfoEN(String hint, int minHeight, int maxHeight, String unit, edResult result) {
        initEdit(hint, minHeight, maxHeight, unit, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, result);
    }

    public void typeNumInfo(String hint, int minHeight, int maxHeight, String unit, edResult result) {
        initEdit(hint, minHeight, maxHeight, unit, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, result);
    }

    /** Whole number of at most max, e.g. a count of at most 50. */
    public void typeNumInfoMax(String hint, int minHeight, final int max, String unit, final edResult result) {
        initEdit(hint, minHeight, max, unit, InputType.TYPE_CLASS_NUMBER, null);
        ed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(String.valueOf(max).length() + 1)});
        ed.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (!TextUtils.isEmpty(content) && Long.parseLong(content) > max) {
                    ed.setText(String.valueOf(max));
                    ed.setSelection(ed.getText().length());
                    return;
                }
                if (result != null) {
                    result.result(content);
                }
            }
        });
    }

    /** Two-way choice: 自提 (0) or 快递 (1); result gets the index picked. */
    public void typeRadioBtn(final radioResult result) {
        rg.setVisibility(VISIBLE);
        String[] labels = {"自提", "快递"};
        for (int i = 0; i < labels.length; i++) {
            RadioButton rb = new RadioButton(getContext());
            rb.setId(View.generateViewId());
            rb.setText(labels[i]);
            rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            final int position = i;
            rb.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                    if (isChecked && result != null) {
                        result.result(position);
                    }
                }
            });
            rg.addView(rb);
        }
    }

    /** Picker row with a scan button beside it. */
    public void typeScan(String hint, OnClickListener pick, OnClickListener scan) {
        typeInfo(hint, pick);
        tv_arrow.setVisibility(GONE);
        tv_scan.setVisibility(VISIBLE);
        tv_scan.setOnClickListener(scan);
    }

    /** The value shown by a picker or fixed row. */
    public void setText(String text) {
        tv_content.setText(text);
    }

    /** The text of an input row (e.g. a scanned number). */
    public void setEdText(String text) {
        ed.setText(text);
    }

    public void setFocusTxt(CharSequence text) {
        focus_view.focu_txt.setText(text);
    }

    private void initEdit(String hint, int minHeight, int maxHeight, String unit, int inputType, final edResult result) {
        ed.setVisibility(VISIBLE);
        ed.setInputType(inputType);
        ed.setHint(hint);
        ed.setMinHeight(AppUtils.dpToPx(getContext(), minHeight));
        ed.setMaxHeight(AppUtils.dpToPx(getContext(), maxHeight));
        if (!TextUtils.isEmpty(unit)) {
            tv_unit.setVisibility(VISIBLE);
            tv_unit.setText(unit);
        }
        if (result != null) {
            ed.addTextChangedListener(new SimpleWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    result.result(s.toString());
                }
            });
        }
    }

    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    public interface edResult {
        void result(String content);
    }

    public interface radioResult {
        void result(int position);
    }
}
