/*
 * Row holder for the top item of the points exchange list; it inflates item_exchange_top and binds
 * no fields of its own.
 */
package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;

/**
 * 积分兑换"豪礼"适配器
 */
public class ExchangeTopHolder extends XViewHolder {

    public ExchangeTopHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_exchange_top, adapter);
    }
}
