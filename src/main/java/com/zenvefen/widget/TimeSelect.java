/*
 * Lets the user pick a start day and an end day through two text fields, each of which opens a
 * date picker. Each pick is cut to local midnight, checked against the other bound, stored, shown
 * as yyyy-MM-dd and passed to the matching timeSelect listener if one is set. A stored time of 0
 * means that bound is not chosen yet, so the check against it is skipped. reSetTime returns both
 * bounds to that state.
 */
package com.zenvefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvefen.R;
import com.zenvefen.Utils.DateFormat;
import com.zenvefen.Utils.UIHelper;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimeSelect extends FrameLayout {

    /**
     * Optional listeners, each told the formatted day after its bound is accepted.
     */
    private timeSelect startTimeSelect;
    private timeSelect endTimeSelect;
    public TextView ti1;
    public TextView ti2;
    private TimePickerView startDatePicker;
    private TimePickerView endDatePicker;
    /**
     * Milliseconds at local midnight from parseDate, or 0 while the bound is unset.
     */
    private long startTime;
    private long endTime;

    public void setStartTimeSelect(timeSelect startTimeSelect) {
        this.startTimeSelect = startTimeSelect;
    }

    public void setEndTimeSelect(timeSelect endTimeSelect) {
        this.endTimeSelect = endTimeSelect;
    }

    /**
     * Clearing to 0 also removes the ordering check for the next pick on either side.
     */
    public void reSetTime() {
        startTime = 0;
        endTime = 0;
        ti1.setText("");
        ti2.setText("");
    }

    public void enable(boolean enable) {
        ti1.setEnabled(enable);
        ti2.setEnabled(enable);
    }

    public TimeSelect(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TimeSelect(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeSelect(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated with this as the parent, so the layout's views become children of this
        // FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_time_select, this);
        ti1 = view.findViewById(R.id.ti1);
        ti2 = view.findViewById(R.id.ti2);
        ti1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartDatePicker();
            }
        });
        ti2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndDatePicker();
            }
        });
    }

    private void showStartDatePicker() {
        // The picker is built once on first use and then reused, so its listener reads the current
        // endTime each time a later pick arrives.
        if (startDatePicker == null) {
            startDatePicker = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelected(Date date, View v) {
                    long time = parseDate(date);
                    // With no end chosen, any start is accepted. Otherwise a start later than the
                    // end is refused with a message and nothing changes. Equal days pass, so start
                    // and end may be the same day.
                    if (endTime == 0) {
                        startTime = time;
                        String str = getTime(startTime);
                        ti1.setText(str);
                        if (startTimeSelect != null) {
                            startTimeSelect.time(str);
                        }
                    } else {
                        if (time > endTime) {
                            UIHelper.showCenterMsgShort("开始时间不可以大于结束时间");
                        } else {
                            startTime = time;
                            String str = getTime(startTime);
                            ti1.setText(str);
                            if (startTimeSelect != null) {
                                startTimeSelect.time(str);
                            }
                        }
                    }
                }
            }).setTitleText("日期选择").build();
        }
        startDatePicker.show();
    }

    private void showEndDatePicker() {
        if (endDatePicker == null) {
            endDatePicker = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelected(Date date, View v) {
                    long time = parseDate(date);
                    // This mirrors the start check: an end earlier than the chosen start is
                    // refused, and the same message text is shown.
                    if (startTime == 0) {
                        endTime = time;
                        String str = getTime(endTime);
                        ti2.setText(str);
                        if (endTimeSelect != null) {
                            endTimeSelect.time(str);
                        }
                    } else {
                        if (time < startTime) {
                            UIHelper.showCenterMsgShort("开始时间不可以大于结束时间");
                        } else {
                            endTime = time;
                            String str = getTime(endTime);
                            ti2.setText(str);
                            if (endTimeSelect != null) {
                                endTimeSelect.time(str);
                            }
                        }
                    }
                }
            }).setTitleText("日期选择").build();
        }
        endDatePicker.show();
    }

    /**
     * Cuts the time to local midnight, so two picks of the same day compare equal.
     */
    private long parseDate(Date date) {
        // Calendar.getInstance uses the default time zone, so a pick at 15:30 and one at 09:00 on
        // the same day both return that day's midnight in that zone.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime().getTime();
    }

    private String getTime(long time) {
        return DateFormat.date2str(new Date(time), "yyyy-MM-dd");
    }

    /**
     * Receives the chosen day as a yyyy-MM-dd string.
     */
    public interface timeSelect {
        void time(String s);
    }
}
