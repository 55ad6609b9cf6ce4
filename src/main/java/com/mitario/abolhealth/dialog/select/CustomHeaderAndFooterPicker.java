package com.mitario.abolhealth.dialog.select;

import android.app.Activity;

/**
 * The picker of the time of a blood-sugar measurement, in relation to meals and sleep.
 */
public class CustomHeaderAndFooterPicker extends OptionPicker {

    public CustomHeaderAndFooterPicker(Activity activity, String selected) {
        super(activity, "凌晨", "空腹", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前");
        setTitleText("测量时段");
        if (selected != null) setSelectedItem(selected);
    }
}
