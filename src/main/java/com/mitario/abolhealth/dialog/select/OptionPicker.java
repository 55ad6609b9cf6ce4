/*
 * Shows a picker of one text option: makeCenterView puts a wheel of the options beside a unit
 * label, the wheel's selection events overwrite selectedOption, and onSubmit hands that value to
 * the listener. The options, label and selected item are read only when the center view is built,
 * so they must be set before then.
 */
package com.mitario.abolhealth.dialog.select;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A picker of one option from a list, with an optional unit label after the wheel.
 */
public class OptionPicker extends WheelPicker {
    /**
     * Protected so that subclasses such as NumberPicker can refill it; changes made after the view
     * is built do not reach the wheel.
     */
    protected List<String> options = new ArrayList<>();
    /**
     * Starts empty, so a submit gives "" unless an item was set or the wheel reported one.
     */
    private String selectedOption = "";
    private String label = "";
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, String... options) {
        super(activity);
        this.options.addAll(Arrays.asList(options));
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelectedItem(String option) {
        selectedOption = option;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        onOptionPickListener = listener;
    }

    @NonNull
    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        WheelView wheelView = new WheelView(activity);
        wheelView.setTextSize(textSize);
        wheelView.setTextColor(textColorNormal, textColorFocus);
        wheelView.setLineVisible(lineVisible);
        wheelView.setLineColor(lineColor);
        wheelView.setOffset(offset);
        layout.addView(wheelView);
        TextView labelView = new TextView(activity);
        labelView.setTextColor(textColorFocus);
        labelView.setTextSize(textSize);
        labelView.setText(label);
        layout.addView(labelView);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedOption = item;
            }
        });
        // The current selectedOption is passed so that the wheel opens on the preset option.
        wheelView.setItems(options, selectedOption);
        return layout;
    }

    @Override
    protected void onSubmit() {
        // Without a listener, a submit does nothing.
        if (onOptionPickListener != null) onOptionPickListener.onOptionPicked(selectedOption);
    }

    public interface OnOptionPickListener {
        void onOptionPicked(String option);
    }
}
