package com.zenvefen.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The same pull-to-refresh header as BBhHeader, in the darker text used on the "mine" and live
 * tabs, whose pages are tinted (#F0F3FB).
 */
public class BBhHeader2 extends BBhHeader {

    public BBhHeader2(Context context) {
        this(context, null);
    }

    public BBhHeader2(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvState.setTextColor(Color.parseColor("#666666"));
    }
}
