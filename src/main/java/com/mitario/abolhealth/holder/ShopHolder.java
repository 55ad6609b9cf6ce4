/*
 * Inflates item_shop only; it binds no data and adds no click handling of its own.
 */
package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;

public class ShopHolder extends XViewHolder {
    public ShopHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_shop,adapter);
    }
}
