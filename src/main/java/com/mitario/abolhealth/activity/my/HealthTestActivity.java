/*
 * Second-level menu for one client's measurements. The "mid" extra read in onCreate is forwarded
 * unchanged to the steps, heart, blood or weight screen, one per button. Button ids without a case
 * do nothing here beyond super.onClick.
 */
package com.mitario.abolhealth.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.activity.home.BloodActivity;
import com.mitario.abolhealth.activity.home.HeartActivity;
import com.mitario.abolhealth.activity.home.StepsSSActivity;
import com.mitario.abolhealth.activity.home.WeightActivity;

public class HealthTestActivity extends BaseActivity {
    private String mid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_health_test);
        super.onCreate(savedInstanceState);
        mid = getIntent().getStringExtra("mid");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Every target gets the same value under the same key "mid".
            case R.id.bt_sport:
                startActivity(new Intent(this, StepsSSActivity.class).putExtra("mid", mid));
                break;
            case R.id.bt_xx:
                startActivity(new Intent(this, HeartActivity.class).putExtra("mid", mid));
                break;
            case R.id.bt_xt:
                startActivity(new Intent(this, BloodActivity.class).putExtra("mid", mid));
                break;
            case R.id.bt_weight:
                startActivity(new Intent(this, WeightActivity.class).putExtra("mid", mid));
                break;
        }
    }
}
