/*
 * Row holder for one TaskEntity, shown in an ItemOptionView titled with the formatted add time
 * followed by the task title. A tap posts the item as a sticky EventBus event and opens
 * AddTaskActivity.
 */
package com.mitario.abolhealth.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.framework.view.ItemOptionView;
import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.my.AddTaskActivity;
import com.mitario.abolhealth.entity.TaskEntity;

import org.greenrobot.eventbus.EventBus;

public class TaskMagHolder extends XViewHolder<TaskEntity> {


    protected ItemOptionView tvTitle = itemView.findViewById(R.id.tv_title);

    public TaskMagHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_task_mag, adapter);

    }

    @Override
    public void onBindViewHolder(TaskEntity itemData) {
        super.onBindViewHolder(itemData);

        // The two strings are joined with no separator.
        tvTitle.setTitle(itemData.getAdd_time_format() + itemData.getTitle());

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Posted sticky before the activity starts, so the bus still holds the item when the new
        // screen registers.
        EventBus.getDefault().postSticky(itemData);
        mContext.startActivity(new Intent(mContext, AddTaskActivity.class));

    }
}
