/*
 * Makes a TextView's text look bold by filling and stroking glyphs and turning on fake bold in its
 * own paint.
 */
package com.zenvefen.widget;

import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

public class TextTypeUtils {


    /**
     * 加粗字体
     */
    public static void TextBold(TextView textView){
        TextPaint textPaint = textView.getPaint();
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setFakeBoldText(true);
    }
}
