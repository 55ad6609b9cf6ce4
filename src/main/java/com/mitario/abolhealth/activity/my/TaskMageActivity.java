/*
 * Lists the tasks of the member given by the "mid" extra, loaded page by page from the user-task
 * endpoint. The add button opens AddTaskActivity with the same mid. The list is refreshed on each
 * onResume, so tasks added on the next screen appear when the user returns.
 */
package com.mitario.abolhealth.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.TaskListEntity;
import com.mitario.abolhealth.holder.TaskMag2Holder;

public class TaskMageActivity extends BaseActivity {
    protected XRecyclerEntityView mXRecyclerEntityView;
    private XRecyclerViewAdapter xRecyclerViewAdapter;
    private String mid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_task_mange);
        super.onCreate(savedInstanceState);
        mid = getIntent().getStringExtra("mid");
        mXRecyclerEntityView = findViewById(R.id.mXRecyclerEntityView);
        // The list is set up only when mid is present; with a missing or empty mid, no URL, type
        // or holder is set.
        if (!TextUtils.isEmpty(mid)) {
            initView();
        }
    }

    private void initView() {
        mXRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<TaskListEntity>>>() {
        });
        xRecyclerViewAdapter = mXRecyclerEntityView.getXRecyclerViewAdapter();
        xRecyclerViewAdapter.bindHolder(TaskListEntity.class, TaskMag2Holder.class);
        mXRecyclerEntityView.setUrl("index.php/app/yymember/getusertask.html");
        mXRecyclerEntityView.put("mid", mid);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add:
                // Passes the same mid on, so new tasks are added to this member.
                startActivity(new Intent(TaskMageActivity.this, AddTaskActivity.class).putExtra("mid", mid));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume also makes the first load, and reloads after returning from
        // AddTaskActivity.
        mXRecyclerEntityView.onRefresh();
    }
}
