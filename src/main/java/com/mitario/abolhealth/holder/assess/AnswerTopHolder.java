/*
 * Header row for the answer list that writes the bound string into its title view. It has no click
 * handling of its own and keeps no reference to the data.
 */
package com.mitario.abolhealth.holder.assess;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;

/**
 * 描述:答题分类
 */
public class AnswerTopHolder extends XViewHolder<String> {

    private TextView mTextTitle;

    public AnswerTopHolder(ViewGroup view, RecyclerView.Adapter adapter) {
        super(view, R.layout.item_answer_top, adapter);

        mTextTitle = itemView.findViewById(R.id.text_title);
    }

    @Override
    public void onBindViewHolder(String data) {
        super.onBindViewHolder(data);

        mTextTitle.setText(data);
    }
}
