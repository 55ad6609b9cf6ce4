/*
 * Shows one answer category row with its title, content text and icon, and opens
 * AnswerTestActivity for that category when tapped. The entity saved at bind time is what the
 * click handler reads, so a tap always uses the data currently shown in the row.
 */
package com.mitario.abolhealth.holder.assess;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.home.AnswerTestActivity;
import com.mitario.abolhealth.entity.assess.AnswerClassEntity;
import com.mitario.abolhealth.utils.ImageUtil;

/**
 * 描述:答题分类
 */
public class AnswerClassHolder extends XViewHolder<AnswerClassEntity> {

    private TextView mTextTitle;
    private TextView mTextContent;
    private ImageView mImageIcon;

    private AnswerClassEntity entity;

    public AnswerClassHolder(ViewGroup view, RecyclerView.Adapter adapter) {
        super(view, R.layout.item_answer_class, adapter);

        mTextTitle = itemView.findViewById(R.id.text_title);
        mTextContent = itemView.findViewById(R.id.text_content);
        mImageIcon = itemView.findViewById(R.id.img_icon);
    }

    @Override
    public void onBindViewHolder(AnswerClassEntity data) {
        super.onBindViewHolder(data);
        // Kept so that onClick builds the launch Intent from the same entity that is on screen.
        this.entity = data;

        mTextTitle.setText(entity.getTitle());
        mTextContent.setText(entity.getContent());
        ImageUtil.getInstance().loadUriImageNoCrop(mContext, entity.getImg(), mImageIcon);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The category's type, key_id and title are passed to the answer screen as the "type",
        // "class_id" and "title" extras.
        mContext.startActivity(new Intent(mContext, AnswerTestActivity.class).putExtra("type", entity.getType()).putExtra("class_id", entity.getKey_id()).putExtra("title", entity.getTitle()));
    }
}
