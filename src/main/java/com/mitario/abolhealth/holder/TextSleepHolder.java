/*
 * Holder for a plain String row using the item_text layout. It adds no binding of its own and
 * relies on the base class.
 */
package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;

public class TextSleepHolder extends XViewHolder<String> {


    public TextSleepHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_text, adapter);

    }
}
