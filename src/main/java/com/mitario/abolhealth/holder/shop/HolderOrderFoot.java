/*
 * Expandable order row. Binding fills the order number, commission money and add time, builds a
 * fresh ReplyReplyAdapter from the order info plus the real name and commission name, and resets
 * the row to collapsed. The type field holds the expand state and is shared by bind and click:
 * onClick flips it, shows or hides the nested ListViewForScrollView and swaps the arrow icon to
 * match.
 */
package com.mitario.abolhealth.holder.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.adapter.ReplyReplyAdapter;
import com.mitario.abolhealth.entity.shop.FxOrederEntity;
import com.mitario.abolhealth.view.ListViewForScrollView;

public class HolderOrderFoot extends XViewHolder<FxOrederEntity> {

    private Context context;
    /**
     * 1 means the nested list is hidden and 2 means it is shown. It starts at 1 to match the GONE
     * set in the constructor.
     */
    private int type = 1;
    private ReplyReplyAdapter replyReplyAdapter;
    private TextView time;
    private TextView order_num;
    private TextView money;
    private TextView content;
    private ImageView jt;
    private TextView num;
    private ListViewForScrollView list;

    public HolderOrderFoot(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.holder_orderfoot, adapter);
        context = itemView.getContext();
        time = itemView.findViewById(R.id.time);
        order_num = itemView.findViewById(R.id.order_num);
        money = itemView.findViewById(R.id.money);
        content = itemView.findViewById(R.id.content);
        jt = itemView.findViewById(R.id.jt);
        num = itemView.findViewById(R.id.num);
        list = itemView.findViewById(R.id.listview);
        list.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(FxOrederEntity data) {
        super.onBindViewHolder(itemData);
        itemData = data;
        order_num.setText(itemData.getOrder_sn());
        money.setText(itemData.getCommission_money());
        // A new adapter is built on every bind, so a row recycled for another order does not keep
        // the previous order's items.
        replyReplyAdapter = new ReplyReplyAdapter(context);
        replyReplyAdapter.setList(data.getOrder_info(),itemData.getReal_name(),itemData.getCommission_name());
        time.setText(itemData.getAdd_time_format());
        list.setAdapter(replyReplyAdapter);
        // A recycled row starts collapsed for its new order.
        type = 1;
        list.setVisibility(View.GONE);
        jt.setImageResource(R.drawable.j13_ic_xia);

    }

    @Override
    public void onClick(View view) {
        // Every click that reaches this holder toggles the list. Starting collapsed, one click
        // shows it with the up arrow, and a second click hides it with the down arrow.
        super.onClick(view);

        // Toggle the expanded order list
        if (type == 1) {
            list.setVisibility(View.VISIBLE);
            type = 2;
            jt.setImageResource(R.drawable.j13_ic_shang);
        } else {
            list.setVisibility(View.GONE);
            type = 1;
            jt.setImageResource(R.drawable.j13_ic_xia);
        }

    }
}
