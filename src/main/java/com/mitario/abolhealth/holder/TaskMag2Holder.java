/*
 * Shows a TaskListEntity's tasks as a nested list. Each task is drawn by TaskMagHolder, which is
 * registered on the inner adapter at construction. Binding swaps the inner data and resizes the
 * nested list to fit.
 */
package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.framework.utils.XViewUtil;
import com.elvatra.framework.view.recyclerView.XRecyclerView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.TaskEntity;
import com.mitario.abolhealth.entity.TaskListEntity;

public class TaskMag2Holder extends XViewHolder<TaskListEntity> {


    protected XRecyclerView recycleView;
    private XRecyclerViewAdapter adapter;


    public TaskMag2Holder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_task_mag2, adapter);
        // Runs here, before any bind, because onBindViewHolder uses adapter and recycleView with
        // no null check.
        initView(itemView);


    }

    @Override
    public void onBindViewHolder(TaskListEntity itemData) {
        super.onBindViewHolder(itemData);
        adapter.setData(itemData.getData());

        // Size the nested list to 48dp per row so it shows every entry
        ViewGroup.LayoutParams lp = recycleView.getLayoutParams();
        // For example, three tasks at 48dp each make the list 144dp tall.
        lp.height = XViewUtil.dip2px(mContext, 48) * itemData.getData().size();
        recycleView.setLayoutParams(lp);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);


    }

    private void initView(View view) {
        recycleView = view.findViewById(R.id.recycle_view);

        adapter = recycleView.getXRecyclerViewAdapter();

        // Links TaskEntity items to TaskMagHolder on the adapter taken from the XRecyclerView
        // itself.
        adapter.bindHolder(TaskEntity.class, TaskMagHolder.class);
    }

}
