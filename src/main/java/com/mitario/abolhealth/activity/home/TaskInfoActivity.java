package com.mitario.abolhealth.activity.home;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.elvatra.framework.http.XCallback;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.TaskEntity;
import com.mitario.abolhealth.factory.AssessFactory;

/**
 * 任务详情: one task of the task list (extras "id" and "time").
 */
public class TaskInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_task_info);
        setTitle("任务详情");
        super.onCreate(savedInstanceState);
        final TextView tvTitle = findViewById(R.id.tv_title);
        final TextView tvTime = findViewById(R.id.tv_time);
        final TextView tvState = findViewById(R.id.tv_state);
        final TextView tvContent = findViewById(R.id.tv_content);
        tvTime.setText(getIntent().getStringExtra("time"));
        AssessFactory.getTaskInfo(this, getIntent().getStringExtra("id"), new XCallback.XCallbackEntity<TaskEntity>() {
            @Override
            public void onSuccess(int code, String message, TaskEntity task) {
                tvTitle.setText(task.getTitle());
                tvTime.setText(task.getConduct_time() + "  结束时间:" + task.getEnd_time_format());
                tvState.setText(task.getStart_msg() + "  " + task.getIntegral() + "积分");
                tvContent.setText(Html.fromHtml(task.getContent()));
            }

            @Override
            public void onFinished() {
            }

            @Override
            public TypeReference getTypeReference() {
                return null;
            }
        });
    }
}
