/*
 * Shows a row with one confirm button and binds no data of its own. Tapping the button posts an
 * EventEntity of type EventEntity.JS with empty data on EventBus.
 */
package com.mitario.abolhealth.holder.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.EventEntity;

import org.greenrobot.eventbus.EventBus;

public class JsHolder extends XViewHolder<String> {
    protected Button btSure;

    public JsHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_js, adapter);
        btSure = itemView.findViewById(R.id.bt_sure);
        btSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only bt_sure posts an event; other views passed to onClick are left to the base handler.
        if (v.getId() == R.id.bt_sure) {
            EventBus.getDefault().post(new EventEntity(EventEntity.JS, ""));
        }
    }

}
