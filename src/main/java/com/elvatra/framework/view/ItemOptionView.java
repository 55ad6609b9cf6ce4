/*
 * Horizontal row built in code: a title on the left and a right-aligned content TextView filling
 * the rest. Both texts come from XML attributes and can be changed later through the setters.
 */
package com.elvatra.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.framework.R;

/** A row with a title on the left and its content on the right (attributes title, content). */
public class ItemOptionView extends LinearLayout {
    private final TextView title;
    private final TextView content;

    public ItemOptionView(Context context) {
        this(context, null);
    }

    public ItemOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(context);
        content = new TextView(context);
        // Content is pushed to the row's right end.
        content.setGravity(Gravity.END);
        addView(title);
        // Zero width with weight 1 lets the content fill the space after the title.
        addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemOptionView);
        title.setText(a.getString(R.styleable.ItemOptionView_title));
        // An absent attribute gives null, which shows as empty.
        content.setText(a.getString(R.styleable.ItemOptionView_content));
        a.recycle();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setContent(String text) {
        content.setText(text);
    }
}
