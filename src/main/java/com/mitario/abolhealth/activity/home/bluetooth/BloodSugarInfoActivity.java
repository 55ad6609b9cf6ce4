/*
 * Shows one saved reading, read-only. onCreate sets the layout, initView binds five rows, and
 * setData fills them from the "data", "issz", "note" and "date" intent extras. The first three
 * comma-separated fields of "data" go to the three value rows in order, and note and date are
 * shown as passed.
 */
package com.mitario.abolhealth.activity.home.bluetooth;

import android.os.Bundle;
import android.text.TextUtils;

import com.elvatra.framework.view.ItemOptionView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;

public class BloodSugarInfoActivity extends BaseActivity {
    protected ItemOptionView tvSsy;
    protected ItemOptionView tvSzy;
    protected ItemOptionView tvMaibo;
    protected ItemOptionView tvNote;
    /**
     * 日期
     */
    protected ItemOptionView tvDate;
    private String val;
    private String issz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_blood_sugar_info);
        super.onCreate(savedInstanceState);
        initView();
        setData();
    }

    private void initView() {
        tvSsy = findViewById(R.id.tv_ssy);
        tvSzy = findViewById(R.id.tv_szy);
        tvMaibo = findViewById(R.id.tv_maibo);
        tvNote = findViewById(R.id.tv_note);
        tvDate = findViewById(R.id.tv_date);
    }

    private void setData() {
        val = getIntent().getStringExtra("data");
        issz = getIntent().getStringExtra("issz");
        if (!TextUtils.isEmpty(val)) {
            try {
                // With fewer than three fields, such as "5.6,2", split[2] throws
                // ArrayIndexOutOfBoundsException after two rows are set. The catch drops it and
                // the third row keeps its layout content. Note and date below are set in every
                // case.
                String split[] = val.split(",");
                if (!TextUtils.isEmpty(issz) && TextUtils.equals("1", issz)) {
                    tvSsy.setContent(split[0]);
                    tvSzy.setContent(split[1]);
                    tvMaibo.setContent(split[2]);
                } else {
                    tvSsy.setContent(split[0]);
                    tvSzy.setContent(split[1]);
                    tvMaibo.setContent(split[2]);
                }
            } catch (Exception e) {

            }
        }
        tvNote.setContent(getIntent().getStringExtra("note"));
        tvDate.setContent(getIntent().getStringExtra("date"));

    }

}
