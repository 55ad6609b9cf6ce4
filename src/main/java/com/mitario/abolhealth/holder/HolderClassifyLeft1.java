/*
 * Draws one category row in a side panel, highlighting the row whose key_id matches a parent_id
 * read from the sticky String event when the holder is created. A tap posts the category as a
 * plain, non-sticky EventBus event and records its key_id in this holder. Each holder keeps its
 * own copy of parent_id, read once at construction, so a sticky value posted later reaches only
 * holders created after it.
 */
package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.CategoryEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:头条分类(右弹窗)
 */
public class HolderClassifyLeft1 extends XViewHolder<CategoryEntity> {
    protected TextView tvTitle;
    protected RelativeLayout vSelected;
    protected View left;
    protected View bottom;
    private String parent_id;

    public HolderClassifyLeft1(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_calss_left, adapter);
        tvTitle = itemView.findViewById(R.id.tv_title);
        vSelected = itemView.findViewById(R.id.v_selected);
        // Every holder reads the sticky String; CustomClassActivity removes it when it is destroyed.
        parent_id = EventBus.getDefault().getStickyEvent(String.class);
    }

    @Override
    public void onBindViewHolder(CategoryEntity itemData) {
        super.onBindViewHolder(itemData);

        tvTitle.setText(itemData.getName());
        // With no sticky String posted, parent_id is null and matches only a null key_id, so no
        // row is highlighted.
        if (TextUtils.equals(parent_id, itemData.getKey_id())) {
            vSelected.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            vSelected.setVisibility(View.GONE);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorCommonText));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Not sticky: only subscribers registered at this moment receive the category.
        EventBus.getDefault().post(itemData);
        parent_id = itemData.getKey_id();
    }

}
