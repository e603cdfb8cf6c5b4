/*
 * Shows a start time and an end time as four fields, hour and minute for each, inflated from
 * live_time; callers push each part separately as text through shTxt, smTxt, ehTxt and emTxt.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvefen.R;

public class LiveTime extends FrameLayout {

    private MediumBoldTextView live_sh;
    private MediumBoldTextView live_sm;
    private MediumBoldTextView live_eh;
    private MediumBoldTextView live_em;

    public LiveTime(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LiveTime(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveTime(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The inflate result is this view itself because the layout is attached to it, so the
        // lookups search the new children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.live_time, this);
        live_sh = (MediumBoldTextView) inflate.findViewById(R.id.live_sh);
        live_sm = (MediumBoldTextView) inflate.findViewById(R.id.live_sm);
        live_eh = (MediumBoldTextView) inflate.findViewById(R.id.live_eh);
        live_em = (MediumBoldTextView) inflate.findViewById(R.id.live_em);
    }

    public void shTxt(String txt) {
        // Text of zero or one character gets a leading zero, so "5" shows "05" and "" shows "0",
        // while "12" or "123" is shown unchanged. The other three setters apply the same rule.
        if (txt.length() <= 1) {
            txt = "0" + txt;
        }
        live_sh.setText(txt);

    }

    public void smTxt(String txt) {
        if (txt.length() <= 1) {
            txt = "0" + txt;
        }
        live_sm.setText(txt);
    }


    public void ehTxt(String txt) {
        if (txt.length() <= 1) {
            txt = "0" + txt;
        }
        live_eh.setText(txt);
    }


    public void emTxt(String txt) {
        if (txt.length() <= 1) {
            txt = "0" + txt;
        }
        live_em.setText(txt);
    }
}
