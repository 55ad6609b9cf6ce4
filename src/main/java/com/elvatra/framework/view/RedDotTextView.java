/*
 * A TextView that hides itself when its text is empty or exactly "0", and that can be switched to
 * a dot mode. In dot mode it becomes a small square with an oval red background, and every later
 * setText call still applies the visibility rule but draws no text. Turning dot mode off again
 * only lets text through; the size and background set earlier stay.
 */
package com.elvatra.framework.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.R;

public class RedDotTextView extends TextView {

    public RedDotTextView(Context context) {
        super(context);
    }

    public RedDotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public RedDotTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    @TargetApi(21)
    public RedDotTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
    }

    boolean onlyDot = false;

    public void setOnlyDot(boolean dot) {
        onlyDot = dot;
        // The view must already have layout params, so call this after it has been inflated or
        // added to a parent.
        if (onlyDot) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = d2px(8);
            lp.width = lp.height;
            setBackgroundResource(R.drawable.bg_oval_red);
            // The minimum size is set to the same pixel value so that the dot stays square.
            setMinHeight(lp.height);
            setMinWidth(lp.height);
            setLayoutParams(lp);
        }
    }

    private int d2px(float dipValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // The 0.5 rounds to the nearest pixel. For example, 8 dp at density 2.0 gives 16.5, which
        // is cast to 16.
        return (int) (dipValue * scale + 0.5f);
    }

    private void initAttrs(AttributeSet attrs) {
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Visibility follows the incoming text, not what is drawn. Empty or "0" hides the view,
        // "3" shows it, and this holds in dot mode too.
        if (TextUtils.isEmpty(text) || TextUtils.equals(text, "0")) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }

        // In dot mode the count is replaced by an empty string, so only the red background shows.
        if (!onlyDot) {
            super.setText(text, type);
        } else {
            super.setText("", type);
        }
    }
}
