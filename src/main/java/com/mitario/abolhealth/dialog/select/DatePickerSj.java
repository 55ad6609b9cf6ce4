package com.mitario.abolhealth.dialog.select;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * A picker of a date and a time: year, month, day, hour and minute, given back as number text
 * (two-digit but the year).
 */
public class DatePickerSj extends DatePicker {
    private String hour, minute;
    private OnNyrXf onNyrXf;

    public DatePickerSj(Activity activity) {
        super(activity);
        setTitleText("选择时间");
        settTime(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), "", "");
    }

    /** The first choice; an empty hour or minute starts at the present one. */
    public void settTime(int year, int month, int day, String hour, String minute) {
        Calendar c = Calendar.getInstance();
        setSelectedItem(year, month, day);
        this.hour = TextUtils.isEmpty(hour) ? two(c.get(Calendar.HOUR_OF_DAY)) : two(Integer.parseInt(hour));
        this.minute = TextUtils.isEmpty(minute) ? two(c.get(Calendar.MINUTE)) : two(Integer.parseInt(minute));
    }

    public void setOnDatePickListener(OnNyrXf onNyrXf) {
        this.onNyrXf = onNyrXf;
    }

    @NonNull
    @Override
    protected View makeCenterView() {
        LinearLayout layout = (LinearLayout) super.makeCenterView();
        wheel(layout, range(0, 23, true), hour, new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                hour = item;
            }
        });
        wheel(layout, range(0, 59, true), minute, new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                minute = item;
            }
        });
        return layout;
    }

    @Override
    protected void onSubmit() {
        if (onNyrXf != null) onNyrXf.onDatePicked(year, month, day, hour, minute);
    }

    public interface OnNyrXf {
        void onDatePicked(String year, String month, String day, String hour, String minute);
    }
}
