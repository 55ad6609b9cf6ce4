package com.mitario.abolhealth.dialog.select;

import android.app.Activity;

import java.util.Locale;

/**
 * A picker of a number from a range, whole or in decimal steps.
 */
public class NumberPicker extends OptionPicker {

    public NumberPicker(Activity activity) {
        super(activity);
    }

    /** Whole numbers from start to end, both included. */
    public void setRange(int start, int end) {
        options.clear();
        for (int i = start; i <= end; i++) options.add(String.valueOf(i));
    }

    /** Numbers from start to end in the given step, shown with one decimal. */
    public void setRange(float start, float end, float step) {
        options.clear();
        int count = Math.round((end - start) / step);
        for (int i = 0; i <= count; i++) options.add(String.format(Locale.US, "%.1f", start + i * step));
    }

    /** Chooses the option whose value equals the number. */
    public void setSelectedItem(int item) {
        for (String option : options) {
            if (Float.parseFloat(option) == item) {
                setSelectedItem(option);
                return;
            }
        }
    }
}
