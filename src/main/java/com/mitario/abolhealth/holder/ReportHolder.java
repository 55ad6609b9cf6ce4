/*
 * Shows one report row, titled with the entity's formatted add time, and opens ReportInfoActivity
 * for that report when clicked.
 */
package com.mitario.abolhealth.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.framework.view.ItemOptionView;
import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.home.ReportInfoActivity;
import com.mitario.abolhealth.entity.ReportEntity;

/**
 * 体检列表
 */
public class ReportHolder extends XViewHolder<ReportEntity> {
    private ItemOptionView itemOptionView;

    public ReportHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_report,adapter);
        itemOptionView= itemView.findViewById(R.id.tv_title);
    }

    private ReportEntity entity;
    @Override
    public void onBindViewHolder(ReportEntity entity) {
        super.onBindViewHolder(entity);
        this.entity=entity;
        itemOptionView.setTitle(entity.getAdd_time_format());
    }

    /**
     * Passes the entity's key_id under extra "id". entity is set only in onBindViewHolder, so a
     * click needs a prior bind.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        mContext.startActivity(new Intent(mContext, ReportInfoActivity.class).putExtra("id",entity.getKey_id()));
    }
}
