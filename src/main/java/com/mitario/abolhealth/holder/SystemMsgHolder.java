/*
 * Row holder for a MsgEntity using the system message layout. Binding only runs the base step, so
 * the title, state and info views are looked up but not filled here.
 */
package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.MsgEntity;

public class SystemMsgHolder extends XViewHolder<MsgEntity> {


    protected TextView tvTitle = itemView.findViewById(R.id.tv_title);
    protected TextView tvState = itemView.findViewById(R.id.tv_state);
    protected TextView tvInfo = itemView.findViewById(R.id.tv_info);

    public SystemMsgHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_system_msg, adapter);

    }

    @Override
    public void onBindViewHolder(MsgEntity itemData) {
        super.onBindViewHolder(itemData);


    }
}
