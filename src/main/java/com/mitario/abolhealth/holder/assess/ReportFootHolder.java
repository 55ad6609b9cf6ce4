/*
 * Footer of the self-test report that shows the report's content and proposal text. Binding only
 * writes text: it keeps no reference to the entity and adds no click behaviour.
 */
package com.mitario.abolhealth.holder.assess;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.assess.ReportInfoEntity;

/**
 * 描述:自测结果详细
 */
public class ReportFootHolder extends XViewHolder<ReportInfoEntity> {

    private TextView mTextContent;
    private TextView mTextProposal;

    public ReportFootHolder(ViewGroup view, RecyclerView.Adapter adapter) {
        super(view, R.layout.item_report_info_foot, adapter);

        mTextContent = itemView.findViewById(R.id.text_content);
        mTextProposal = itemView.findViewById(R.id.text_proposal);
    }

    @Override
    public void onBindViewHolder(ReportInfoEntity data) {
        super.onBindViewHolder(data);

        // With null data nothing is written, so a recycled holder keeps whatever text it showed
        // before.
        if (data != null) {
            mTextContent.setText(data.getContent());
            mTextProposal.setText(data.getProposal());
        }
    }
}
