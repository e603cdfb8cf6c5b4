/*
 * Compound label made of a hint view and a main text, inflated from one layout and configured from
 * XML attributes. init reads five styled attributes by index, applies the multi-line and
 * full-width options, then passes the star flag, text and size to setInfo. setInfo is public, so
 * callers can also use it later to change the label.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvefen.R;
import com.zenvefen.base.AppUtils;

public class FocuTextview extends LinearLayout {
    public TextView focu_hint;
    public MediumBoldTextView focu_txt;
    public FocuTextview(Context context) {
        super(context);
        init(context, null);
    }
    public FocuTextview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public FocuTextview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FocuTextview, 0, 0);
        // styleable indices of FocuTextview
        boolean isshow =typedArray.getBoolean(0,false);
        // Indices follow the FocuTextview styleable order. Defaults are false for the star flag, 0
        // for the size, 0 for the width option and true for single line.
        String txt =  typedArray.getString(2);
        float textsize =  typedArray.getDimension(1,0);
        int showFocu =  typedArray.getInt(4,0);
        boolean isOneLine =typedArray.getBoolean(3,true);
        typedArray.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_focus, this);
        focu_hint = (TextView)findViewById(R.id.focu_hint);
        focu_txt = (MediumBoldTextView) findViewById(R.id.focu_txt);
        if(!isOneLine){
            notSingleLine();
        }
        // Any value above 0 widens the main text to MATCH_PARENT; the default 0 keeps the layout's
        // own width.
        if(showFocu>0){
            focuSize();
        }
        setInfo(isshow,txt,textsize);

    }

    public void setInfo(boolean isshow, String txt,float textsize) {
        // A size of 0 returns before anything is set, so with no size attribute neither the XML
        // text nor the hint is applied.
        if(textsize==0){ return ;}
        // Both views get the same size, converted by AppUtils.pxToDp from the pixel dimension read
        // in init.
        focu_txt.setTextSize(AppUtils.pxToDp(getContext(),textsize));
        focu_hint.setTextSize(AppUtils.pxToDp(getContext(),textsize));
        // Without the star, the hint shows two spaces instead of being emptied.
        if(!isshow){
            focu_hint.setText("  ");
        }else{
            focu_hint.setText("*");
        }
        setFocusText(txt);
    }

    public void setFocusText(String s) {
        focu_txt.setText(s);
    }

    public void setFocusText(SpannableStringBuilder stringBuilder) {
        focu_txt.setText(stringBuilder);
    }
    public void focuSize() {
        // The cast requires focu_txt's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) focu_txt.getLayoutParams();
        params.width=ViewGroup.LayoutParams.MATCH_PARENT;
        focu_txt.setLayoutParams(params);
    }

    public void notSingleLine() {
        focu_txt.setSingleLine(false);
    }
}
