/*
 * Shows one wheel of SelectEntity names with an optional text label beside it and, on submit,
 * hands the current name and its kid to an OnOptionPickListener. The constructor copies the
 * entries, while the selection and label setters only store values that makeCenterView reads when
 * it builds the wheel, so they must be called before that view is made. After that, the wheel's
 * onSelected callback keeps selectedOption and id current, and onSubmit reads those two fields.
 */
package com.mitario.abolhealth.dialog.select.gzxz;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitario.abolhealth.dialog.select.WheelPicker;
import com.mitario.abolhealth.dialog.select.WheelView;
import com.mitario.abolhealth.entity.SelectEntity;

import java.util.ArrayList;
import java.util.List;

public class OptionGz extends WheelPicker {
    /**
     * The caller's entries are copied into this list, so later adds or removes on the caller's
     * list are not seen here, though the entity objects themselves are shared.
     */
    protected List<SelectEntity> options = new ArrayList<>();
    /**
     * An empty value means no preselection; makeCenterView then calls setItems without a selected
     * item.
     */
    private String selectedOption = "";
    private OnOptionPickListener onOptionPickListener;
    /**
     * Kid of the row last reported by the wheel; it stays null until onSelected first runs.
     */
    private String id;

    private String label = "";

    public OptionGz(Activity activity, List<SelectEntity> options) {
        super(activity);
        this.options.addAll(options);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * An index outside 0..size-1 matches no loop pass and leaves the selection unchanged; with
     * three entries, index 5 or -1 changes nothing.
     */
    public void setSelectedIndex(int index) {
        for (int i = 0; i < options.size(); i++) {
            if (index == i) {
                selectedOption = options.get(index).getName();
                break;
            }
        }
    }

    public void setSelectedItem(String item) {
        selectedOption = item;
    }

    public void setOnOptionPickListener(OnOptionPickListener onOptionPickListener) {
        this.onOptionPickListener = onOptionPickListener;
    }

    @NonNull
    @Override
    protected View makeCenterView() {
        // An empty list cannot build a wheel, so this fails with IllegalArgumentException.
        if (options.size() == 0)
            throw new IllegalArgumentException("please initial options at first, can't be empty");

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        final WheelView wheelView = new WheelView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        wheelView.setLayoutParams(params);
        wheelView.setTextSize(textSize);
        wheelView.setTextColor(textColorNormal, textColorFocus);
        wheelView.setLineVisible(lineVisible);
        wheelView.setLineColor(lineColor);
        wheelView.setOffset(offset);
        layout.addView(wheelView);

        final TextView textView = new TextView(activity);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(labelParams);
        textView.setTextColor(textColorFocus);
        textView.setTextSize(textSize);
        layout.addView(textView);
        // The label view is always added, but it only gets text when label is non-empty.
        if (!TextUtils.isEmpty(label)) {
            textView.setText(label);
        }

        // Names are added in option order, so wheel row i is options.get(i); onSelected depends on
        // this to look up the kid.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < options.size(); i++)
            list.add(options.get(i).getName());
        if (TextUtils.isEmpty(selectedOption))
            wheelView.setItems(list);
        else
            wheelView.setItems(list, selectedOption);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                // The index is mapped back through options, relying on the list above having been
                // built in the same order.
                id = options.get(index).getKid();
                selectedOption = item;
            }
        });
        return layout;
    }

    @Override
    public void onSubmit() {
        if (onOptionPickListener != null)
            onOptionPickListener.onOptionPicked(selectedOption, id);
    }

    public String getSelectedOption() {
        return selectedOption;
    }

    public interface OnOptionPickListener {
        void onOptionPicked(String option, String id);
    }
}
