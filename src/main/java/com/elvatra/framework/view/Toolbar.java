package com.elvatra.framework.view;

import android.content.Context;
import android.util.AttributeSet;

/** The screens' title bar; BaseActivity sets it as the support action bar. */
public class Toolbar extends android.support.v7.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
