package com.mitario.abolhealth.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-height list used inside scrolling screens and list rows.
 */
public class XListViewForScrollView extends ListViewForScrollView {

    public XListViewForScrollView(Context context) {
        super(context);
    }

    public XListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
