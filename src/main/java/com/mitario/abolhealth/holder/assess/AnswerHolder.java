/*
 * Shows one lettered answer option and reports taps over EventBus instead of handling the choice
 * itself. Binding derives the letter from the holder position and picks a background from the
 * entity's select flag. Clicking posts an ItemEvent that carries a zero-based index.
 */
package com.mitario.abolhealth.holder.assess;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.assess.AnswerListEntity;
import com.mitario.abolhealth.event.ItemEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:答题列表
 */
public class AnswerHolder extends XViewHolder<AnswerListEntity> {

    private TextView mTextSelect;
    private TextView mTextContent;

    private AnswerListEntity entity;

    public AnswerHolder(ViewGroup view, RecyclerView.Adapter adapter) {
        super(view, R.layout.item_answer, adapter);

        mTextSelect = itemView.findViewById(R.id.text_select);
        mTextContent = itemView.findViewById(R.id.text_content);
    }

    @Override
    public void onBindViewHolder(AnswerListEntity data) {
        super.onBindViewHolder(data);
        this.entity = data;

        // position is treated as one-based here: position 1 gives 'A' and position 3 gives 'C'.
        char ch = (char) ('A' + position - 1);
        mTextSelect.setText(String.format("%s", ch));
        mTextContent.setText(entity.getTitle());
        // Both branches set a background, so a recycled row never keeps the previous option's
        // selected look.
        if (this.entity.isSelect()) {
            mTextContent.setBackgroundResource(R.drawable.bg_flesh_c_s);
        } else {
            mTextContent.setBackgroundResource(R.drawable.bg_flesh_c);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        ItemEvent event = new ItemEvent();
        event.setActivity(1);
        // Subtracting one turns the one-based position into a zero-based index, so the 'A' row
        // sends 0 along with activity 1 and action 2.
        event.setPosition(position - 1);
        event.setAction(2);
        EventBus.getDefault().post(event);
    }
}
