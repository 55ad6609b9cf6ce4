package com.mitario.abolhealth.activity.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.view.EditTitleView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.kyleduo.switchbutton.SwitchButton;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.CountEntity;
import com.mitario.abolhealth.factory.AssessFactory;
import com.mitario.abolhealth.utils.DialogUtils;

/**
 * 腰臀比计算: waist and hip girth and sex, judged by the server.
 */
public class WaistHipActivity extends BaseActivity {
    private EditTitleView etWaist;
    private EditTitleView etHip;
    private SwitchButton sbMan;
    private SwitchButton sbWoman;
    private String sex = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_waist_hip);
        setTitle("腰臀比计算");
        super.onCreate(savedInstanceState);
        etWaist = findViewById(R.id.et_waist);
        etHip = findViewById(R.id.et_hip);
        sbMan = findViewById(R.id.sb_man);
        sbWoman = findViewById(R.id.sb_woman);
        // As on the daily-energy screen: "1" man, "2" woman, one at a time.
        sbMan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) sbWoman.setChecked(false);
                sex = isChecked ? "1" : "";
            }
        });
        sbWoman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) sbMan.setChecked(false);
                sex = isChecked ? "2" : "";
            }
        });
        findViewById(R.id.bt_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.bt_sure) {
            ParamsMap map = new ParamsMap();
            map.put("yw", etWaist.getText().toString());
            map.put("tw", etHip.getText().toString());
            map.put("sex", sex);
            final View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            AssessFactory.count(this, "index.php/app/yyassessment/ytb.html", map, new XCallback.XCallbackEntity<CountEntity>() {
                @Override
                public void onSuccess(int code, String message, CountEntity data) {
                    if (data != null) {
                        DialogUtils.showJSPopup(WaistHipActivity.this, parent, null, data);
                    }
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
}
