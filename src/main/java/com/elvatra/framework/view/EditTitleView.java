/*
 * Horizontal row built in code: a title TextView, then an EditText that takes the rest of the
 * width. Both are set from XML attributes, and the field's text and cursor are reached through
 * this view.
 */
package com.elvatra.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.framework.R;

/** A title followed by an input field (attributes title, android:hint, android:inputType). */
public class EditTitleView extends LinearLayout {
    private final EditText edit;

    public EditTitleView(Context context) {
        this(context, null);
    }

    public EditTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        edit = new EditText(context);
        addView(title);
        // Zero width with weight 1 makes the field fill what the title leaves.
        addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTitleView);
        title.setText(a.getString(R.styleable.EditTitleView_title));
        edit.setHint(a.getString(R.styleable.EditTitleView_android_hint));
        // Without the attribute the field takes plain text.
        edit.setInputType(a.getInt(R.styleable.EditTitleView_android_inputType, InputType.TYPE_CLASS_TEXT));
        // The TypedArray is recycled once read; it must not be used after this.
        a.recycle();
    }

    /**
     * The field's live Editable; edits to it change the field.
     */
    public Editable getText() {
        return edit.getText();
    }

    public void setText(CharSequence text) {
        edit.setText(text);
    }

    /**
     * The index must lie within the text length, or EditText throws.
     */
    public void setSelection(int index) {
        edit.setSelection(index);
    }
}
