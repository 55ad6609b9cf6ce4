/*
 * Menu screen for one client. onCreate keeps the "mid" extra, and each of four buttons opens its
 * screen (profile, health tests, report, task plan) with that same mid.
 */
package com.mitario.abolhealth.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.activity.home.ReportActivity;

public class CustomTotalActivity extends BaseActivity {
    private String mid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_custom_total);
        super.onCreate(savedInstanceState);
        mid = getIntent().getStringExtra("mid");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Every case forwards mid unchanged under the key "mid"; if the extra was missing,
            // null is forwarded.
            case R.id.bt_custom_info:
                startActivity(new Intent(this, CustomInfoActivity.class).putExtra("mid", mid));
                break;
            case R.id.bt_helath:
                startActivity(new Intent(this, HealthTestActivity.class).putExtra("mid", mid));
                break;
            case R.id.bt_report:
                startActivity(new Intent(this, ReportActivity.class).putExtra("mid", mid));
                break;
            case R.id.bt_plan:
                startActivity(new Intent(this, TaskMageActivity.class).putExtra("mid", mid));
                break;
        }
    }
}
