/*
 * Binds the same nickname and sex-plus-name line as HolderClassifyRight, but a tap opens
 * ChatActivity instead, passing key_id as "userId" and the nickname as "title", so the chat screen
 * knows which user it is with and what to show as its title.
 */
package com.mitario.abolhealth.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.home.ChatActivity;
import com.mitario.abolhealth.entity.CustomListEntity;

/**
 * Describe:头条分类
 */
public class HolderClassifyRight2 extends XViewHolder<CustomListEntity> {
    protected TextView tvTitle;
    protected TextView tvInfo;

    public HolderClassifyRight2(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_calss_right, adapter);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvInfo = itemView.findViewById(R.id.tv_info);
    }

    @Override
    public void onBindViewHolder(CustomListEntity itemData) {
        super.onBindViewHolder(itemData);
        tvTitle.setText(itemData.getNickname());
        tvInfo.setText(itemData.getSex_msg() + "  " + itemData.getName());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Same extras as CustomHolder's info-block tap, so both routes open the chat screen in the
        // same way.
        mContext.startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", itemData.getKey_id()).putExtra("title", itemData.getNickname()));
    }
}
