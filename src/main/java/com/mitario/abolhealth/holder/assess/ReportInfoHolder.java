/*
 * Shows one report section: its name, its summary and a nested list of the section's nodes. Each
 * bind builds a fresh ReportAdapter over entity.getNode() and attaches it to the embedded
 * XListViewForScrollView. The inner list therefore always reflects the section that is currently
 * bound.
 */
package com.mitario.abolhealth.holder.assess;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.assess.ReportInfoEntity;
import com.mitario.abolhealth.holder.adapter.ReportAdapter;
import com.mitario.abolhealth.view.XListViewForScrollView;

/**
 * 描述:自测结果详细
 */
public class ReportInfoHolder extends XViewHolder<ReportInfoEntity.ReportEntity> {

    private TextView mTextTitle;
    private TextView mTextResult;
    private XListViewForScrollView mListView;


    private ReportAdapter adapter;
    private ReportInfoEntity.ReportEntity entity;

    public ReportInfoHolder(ViewGroup view, RecyclerView.Adapter adapter) {
        super(view, R.layout.item_report_info, adapter);

        mTextTitle = itemView.findViewById(R.id.text_title);
        mTextResult = itemView.findViewById(R.id.text_result);
        mListView = itemView.findViewById(R.id.list_view);
    }

    @Override
    public void onBindViewHolder(ReportInfoEntity.ReportEntity data) {
        super.onBindViewHolder(data);

        this.entity = data;

        // Replacing the adapter rather than updating the old one means the inner list shows only
        // the new section's nodes after recycling.
        adapter = new ReportAdapter(mContext, this.entity.getNode());
        mListView.setAdapter(adapter);

        mTextTitle.setText(data.getSection_name());
        mTextResult.setText(data.getSummary());
    }
}
