/*
 * Binds a category name to a row; a tap posts the category as a sticky EventBus event and closes
 * the hosting screen, so a screen opened later can still read the chosen category after this one
 * is finished. The context must be an Activity, or the cast in onClick fails.
 */
package com.mitario.abolhealth.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.CategoryEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:头条分类
 */
public class ClassifyHolder extends XViewHolder<CategoryEntity> {
    protected TextView tvTitle;

    public ClassifyHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_calss_left_custom, adapter);
        tvTitle = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void onBindViewHolder(CategoryEntity itemData) {
        super.onBindViewHolder(itemData);
        tvTitle.setText(itemData.getName());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        EventBus.getDefault().postSticky(itemData);
        ((Activity) mContext).finish();
    }
}
