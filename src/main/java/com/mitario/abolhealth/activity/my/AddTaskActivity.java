package com.mitario.abolhealth.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.AddTaskEntity;
import com.mitario.abolhealth.entity.TaskEntity;
import com.mitario.abolhealth.factory.CustomFactory;
import com.mitario.abolhealth.utils.DatePickerUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets a task for the customer of the extra "mid", or edits the task handed over as a sticky
 * TaskEntity (then sent with its key_id as kid).
 */
public class AddTaskActivity extends BaseActivity {
    private final AddTaskEntity entity = new AddTaskEntity();
    private EditText etTitle, etIntegral, etContent;
    private TextView btStart, btEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_task);
        super.onCreate(savedInstanceState);
        etTitle = findViewById(R.id.et_title);
        etIntegral = findViewById(R.id.et_integral);
        etContent = findViewById(R.id.et_content);
        btStart = findViewById(R.id.bt_start);
        btEnd = findViewById(R.id.bt_end);
        entity.setMid(getIntent().getStringExtra("mid"));
        TaskEntity task = EventBus.getDefault().removeStickyEvent(TaskEntity.class);
        if (TextUtils.isEmpty(entity.getMid()) && task != null) {
            entity.setKid(task.getKey_id());
            etTitle.setText(task.getTitle());
            etIntegral.setText(task.getIntegral());
            etContent.setText(task.getContent());
            btEnd.setText(task.getEnd_time_format());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_start:
            case R.id.bt_end:
                final TextView view = (TextView) v;
                DatePickerUtils.showTimeDialog(this, new DatePickerUtils.OnResult() {
                    @Override
                    public void onTime(String time) {
                        view.setText(time);
                    }
                }, 0);
                break;
            case R.id.bt_sure:
                entity.setTitle(etTitle.getText().toString());
                entity.setIntegral(etIntegral.getText().toString());
                entity.setContent(etContent.getText().toString());
                entity.setStart_time(btStart.getText().toString());
                entity.setEnd_time(btEnd.getText().toString());
                entity.setImg("");
                CustomFactory.addTask(this, entity);
                break;
        }
    }
}
