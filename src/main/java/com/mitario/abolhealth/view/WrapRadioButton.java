/*
 * Lays out CompoundButton chips left to right and starts a new line when the next chip would pass
 * the inner width. Chips added through add stay exclusive: checking one unchecks the others. add
 * inflates the layout stored by setRadioButton, so setRadioButton must come first. Each added chip
 * reports to this group, which clears the other chips and then hands the checked chip to the
 * OnCheckedChanged listener. onMeasure and onLayout walk the children with the same wrapping rule,
 * so the height measured matches where chips are placed.
 */
package com.mitario.abolhealth.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

/**
 * Radio chips laid out in lines that wrap; one chip is checked at a time. Each chip is inflated
 * from the layout given to setRadioButton and carries its id as its tag.
 */
public class WrapRadioButton extends ViewGroup implements CompoundButton.OnCheckedChangeListener {

    public interface OnCheckedChanged {
        void onCheckedChanged(CompoundButton view);
    }

    private OnCheckedChanged onCheckedChanged;
    private int radioButton;
    /**
     * Gap in pixels between chips and between lines: 8 dp scaled by screen density, so 24 px at
     * density 3.
     */
    private final int space;

    public WrapRadioButton(Context context) {
        this(context, null);
    }

    public WrapRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnCheckedChanged(OnCheckedChanged onCheckedChanged) {
        this.onCheckedChanged = onCheckedChanged;
    }

    public void setRadioButton(@LayoutRes int radioButton) {
        this.radioButton = radioButton;
    }

    public void add(String text, int id) {
        // Passing this group as parent, with attachToRoot false, lets the chip's layout params be
        // built against this group before addView attaches it.
        CompoundButton button = (CompoundButton) LayoutInflater.from(getContext()).inflate(radioButton, this, false);
        button.setText(text);
        // The caller's id is stored as a boxed Integer tag, so a listener can tell chips apart
        // with getTag.
        button.setTag(id);
        button.setOnCheckedChangeListener(this);
        addView(button);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecking events are ignored, including the ones the loop below causes with
        // setChecked(false). This keeps the loop from recursing and means the listener hears only
        // about the newly checked chip.
        if (!isChecked) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != button && child instanceof CompoundButton) ((CompoundButton) child).setChecked(false);
        }
        if (onCheckedChanged != null) onCheckedChanged.onCheckedChanged(button);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A chip wraps only when its line already holds a chip (x > 0). A chip wider than the
            // whole line therefore gets a line of its own, with no empty line before it.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += lineHeight + space;
                lineHeight = 0;
            }
            // x counts the trailing gap. With width 300, chips 100 wide and space 24, the third
            // chip would start at x = 248, and 248 + 100 > 300 sends it to the next line.
            x += child.getMeasuredWidth() + space;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Width is the full spec size. Height is the last line's y plus its tallest chip plus
        // vertical padding, limited by resolveSize to what the parent allows.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // This must repeat the wrap test in onMeasure exactly; otherwise chips would land on
            // lines the measured height did not count.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += lineHeight + space;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + space;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
