/*
 * EditText subclass that adds no behaviour; its three constructors let it be created in code or
 * inflated from layout XML, with or without a style attribute.
 */
package com.mitario.abolhealth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text input of the account forms (mobile, code, passwords, money).
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
