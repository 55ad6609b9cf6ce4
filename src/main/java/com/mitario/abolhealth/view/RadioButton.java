package com.mitario.abolhealth.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's radio row (a cause in the cancel dialog).
 */
public class RadioButton extends android.widget.RadioButton {

    public RadioButton(Context context) {
        super(context);
    }

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
