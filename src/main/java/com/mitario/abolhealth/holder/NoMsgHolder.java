/*
 * Inflates the no_item_data layout as a row with no binding or click handling of its own. It uses
 * the raw XViewHolder type, so no item type is checked.
 */
package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;

public class NoMsgHolder extends XViewHolder {
    public NoMsgHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.no_item_data, adapter);
    }
}
