/*
 * Shows one customization entry as a nickname plus a line of sex text and name, and on tap opens
 * CustomTotalActivity with the entry's key_id as the "mid" extra. It shares its layout and binding
 * with HolderClassifyRight2, which differs only in the screen a tap opens.
 */
package com.mitario.abolhealth.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.my.CustomTotalActivity;
import com.mitario.abolhealth.entity.CustomListEntity;

/**
 * Describe:我的定制头条
 */
public class HolderClassifyRight extends XViewHolder<CustomListEntity> {
    protected TextView tvTitle;
    protected TextView tvInfo;

    public HolderClassifyRight(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_calss_right, adapter);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvInfo = itemView.findViewById(R.id.tv_info);
    }

    @Override
    public void onBindViewHolder(CustomListEntity itemData) {
        super.onBindViewHolder(itemData);
        tvTitle.setText(itemData.getNickname());
        // Two spaces separate the values; string concatenation prints a null getter result as
        // "null".
        tvInfo.setText(itemData.getSex_msg() + "  " + itemData.getName());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        mContext.startActivity(new Intent(mContext, CustomTotalActivity.class).putExtra("mid",itemData.getKey_id()));
    }
}
