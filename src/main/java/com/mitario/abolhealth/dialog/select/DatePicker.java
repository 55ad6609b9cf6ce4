package com.mitario.abolhealth.dialog.select;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A picker of a date: year, month and day, given back as number text (month and day two-digit).
 */
public class DatePicker extends WheelPicker {
    private int startYear = 2000;
    private int endYear = 2100;
    protected String year, month, day;
    private OnYearMonthDayPickListener listener;

    public DatePicker(Activity activity) {
        super(activity);
        setTitleText("选择日期");
        Calendar c = Calendar.getInstance();
        setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = String.valueOf(year);
        this.month = two(month);
        this.day = two(day);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    protected static String two(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    protected static List<String> range(int from, int to, boolean pad) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(pad ? two(i) : String.valueOf(i));
        return list;
    }

    /** A wheel in the row; it keeps the choice through the setter. */
    protected WheelView wheel(LinearLayout layout, List<String> items, String selected, WheelView.OnWheelViewListener onSelected) {
        WheelView wheelView = new WheelView(activity);
        wheelView.setTextSize(textSize);
        wheelView.setTextColor(textColorNormal, textColorFocus);
        wheelView.setLineVisible(lineVisible);
        wheelView.setLineColor(lineColor);
        wheelView.setOffset(offset);
        layout.addView(wheelView);
        wheelView.setItems(items, selected);
        wheelView.setOnWheelViewListener(onSelected);
        return wheelView;
    }

    private void setDays(WheelView dayView) {
        Calendar c = Calendar.getInstance();
        c.set(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (Integer.parseInt(day) > max) day = two(max);
        dayView.setItems(range(1, max, true), day);
    }

    @NonNull
    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        wheel(layout, range(startYear, endYear, false), year, null);
        wheel(layout, range(1, 12, true), month, null);
        final WheelView dayView = wheel(layout, new ArrayList<String>(), day, new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                day = item;
            }
        });
        setDays(dayView);
        ((WheelView) layout.getChildAt(0)).setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                if (!item.equals(year)) {
                    year = item;
                    setDays(dayView);
                }
            }
        });
        ((WheelView) layout.getChildAt(1)).setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                if (!item.equals(month)) {
                    month = item;
                    setDays(dayView);
                }
            }
        });
        return layout;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) listener.onDatePicked(year, month, day);
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
