// Small working replacement for the XUI widget library (not served by any registry).
package com.xuexiang.xui.widget.picker.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Picks a day (year, month, day) in an android DatePickerDialog; the listener gets that day at
 * the current time of day. The last picked day is offered next time.
 */
public class TimePickerView {
    private final Context context;
    private final String title;
    private final OnTimeSelectListener listener;
    private final Calendar selected = Calendar.getInstance();

    public TimePickerView(Context context, String title, OnTimeSelectListener listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                selected.set(year, month, dayOfMonth);
                if (listener != null) {
                    listener.onTimeSelected(selected.getTime(), view);
                }
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.show();
    }
}
