/*
 * Opens a date picker preset from a Calendar and passes the chosen day to the callback as text.
 */
package com.mitario.abolhealth.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date dialog that opens on the given time (now when it is 0) and reports the pick as yyyy-MM-dd.
 */
public class DatePickerUtils {

    public interface OnResult {
        void onTime(String time);
    }

    public static void showTimeDialog(Context context, final OnResult onResult, long millis) {
        Calendar c = Calendar.getInstance();
        // Any non-zero value, including a negative one, presets the dialog to that instant.
        if (millis != 0) c.setTimeInMillis(millis);
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months are zero-based, hence the +1; Locale.US keeps the digits
                // ASCII.
                onResult.onTime(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
