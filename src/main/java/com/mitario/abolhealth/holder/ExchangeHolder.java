/*
 * Row holder for the exchange list that only inflates item_exchange; it binds no fields of its
 * own.
 */
package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;

/**
 * 我的兑换  适配器
 */
public class ExchangeHolder extends XViewHolder {

    public ExchangeHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_exchange, adapter);
    }

}
