package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.TaskListEntity;
import com.mitario.abolhealth.holder.adapter.TaskListAdapter;
import com.mitario.abolhealth.view.ListViewForScrollView;

public class TaskHolder extends XViewHolder<TaskListEntity> {


    protected TextView tvDate = itemView.findViewById(R.id.tv_date);
    protected ListViewForScrollView listview = itemView.findViewById(R.id.listview);
    /**
     * Gives the list an adapter from construction; it is replaced on bind.
     */
    private TaskListAdapter taskListAdapter = new TaskListAdapter(mContext);

    public TaskHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_task_list_date, adapter);
        listview.setAdapter(taskListAdapter);
    }

    @Override
    public void onBindViewHolder(TaskListEntity itemData) {
        super.onBindViewHolder(itemData);

        tvDate.setText(itemData.getDay());

        // A new adapter is set on each bind; it is filled only when the day is non-null and the
        // list is non-empty, so a recycled row shows none of the previous row's entries.
        taskListAdapter = new TaskListAdapter(mContext);
        if ((itemData.getDay() != null) && (itemData.getData().size() > 0)) {
            taskListAdapter.setList(itemData.getData());
        }
        listview.setAdapter(taskListAdapter);

    }
}
