/*
 * Colors consecutive pieces of text in a TextView. It joins the pieces into one string and puts a
 * ForegroundColorSpan over each piece's range.
 */
package com.zenvefen.Utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class StringUtils {
    /**
     * Color.parseColor throws IllegalArgumentException for an unrecognised color string. Example:
     * a="Hi ", b="you" gives ranges [0,3) and [3,6).
     */
    public static void initText(TextView mTextView, String a, String b, String colorA, String colorB) {
        SpannableStringBuilder style = new SpannableStringBuilder(a + b);
        //设置指定位置文字的颜色
        style.setSpan(new ForegroundColorSpan(Color.parseColor(colorA)), 0, a.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor(colorB)), a.length(), a.length() + b.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTextView.setText(style);
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * color must not have more entries than text. If it has fewer, the remaining text stays
     * uncolored. Example: {"ab","cde"} gives ranges [0,2) and [2,5).
     */
    public static void initText(TextView mTextView, String[] text, String[] color) {
        int start = 0;
        int end = 0;
        SpannableStringBuilder style = new SpannableStringBuilder(getTxt(text));
        for (int i = 0; i < color.length; i++) {
            end = end + text[i].length();
            //设置指定位置文字的颜色
            style.setSpan(new ForegroundColorSpan(Color.parseColor(color[i])), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Each span starts where the previous one ended, so the ranges are contiguous.
            start = end;
        }
        mTextView.setText(style);
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Joins the pieces in order. An empty array gives "".
     */
    public static String getTxt(String[] str) {
        String a = "";
        for (int i = 0; i < str.length; i++) {
            a += str[i];
        }
        return a;
    }
}
