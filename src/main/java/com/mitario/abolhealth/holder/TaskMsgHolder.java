/*
 * Row holder for a TaskMsgEntity. Binding loads the head picture into a SimpleDraweeView, sets
 * nickname and content, and toggles a red marker by state. A tap posts the item as a sticky event
 * before calling HXUtils.toChat.
 */
package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.TaskMsgEntity;
import com.mitario.abolhealth.utils.HXUtils;

import org.greenrobot.eventbus.EventBus;

public class TaskMsgHolder extends XViewHolder<TaskMsgEntity> {


    protected SimpleDraweeView ivHead = itemView.findViewById(R.id.iv_head);
    protected TextView tvRed = itemView.findViewById(R.id.tv_red);
    protected TextView tvTitle = itemView.findViewById(R.id.tv_title);
    protected TextView tvContent = itemView.findViewById(R.id.tv_content);

    public TaskMsgHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_task_msg, adapter);

    }

    @Override
    public void onBindViewHolder(TaskMsgEntity itemData) {
        super.onBindViewHolder(itemData);

        ivHead.setImageURI(itemData.getHead_pic());
        tvTitle.setText(itemData.getNickname());
        tvContent.setText(itemData.getContent());

        // State "1" hides the red marker
        if (TextUtils.equals("1", itemData.getState())) {
            tvRed.setVisibility(View.GONE);
        } else {
            // Any other state, null included, shows the marker. Both branches set visibility, so a
            // recycled row never keeps the previous row's marker.
            tvRed.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The sticky post comes first, so the item is already held on the bus when toChat runs.
        EventBus.getDefault().postSticky(itemData);
        HXUtils.toChat("2");

    }
}
