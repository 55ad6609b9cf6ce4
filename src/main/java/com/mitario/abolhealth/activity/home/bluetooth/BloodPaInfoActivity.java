/*
 * Shows one saved reading, read-only. onCreate sets the layout, initView binds the rows, then
 * setData fills them from intent extras. The comma-separated "val" string feeds three value rows
 * and a heart-rhythm row, while "note" and "date" are shown as passed. initView must run before
 * setData, since setData writes through the fields that initView assigns.
 */
package com.mitario.abolhealth.activity.home.bluetooth;

import android.os.Bundle;
import android.text.TextUtils;

import com.elvatra.framework.view.ItemOptionView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;

public class BloodPaInfoActivity extends BaseActivity {
    protected ItemOptionView tvSsy;
    protected ItemOptionView tvSzy;
    protected ItemOptionView tvMaibo;
    protected ItemOptionView tvXinlv;
    protected ItemOptionView tvNote;
    /**
     * 日期
     */
    protected ItemOptionView tvDate;
    private String val;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_blood_pa_info);
        super.onCreate(savedInstanceState);
        initView();
        setData();
    }

    private void initView() {
        tvSsy = findViewById(R.id.tv_ssy);
        tvSzy = findViewById(R.id.tv_szy);
        tvMaibo = findViewById(R.id.tv_maibo);
        tvXinlv = findViewById(R.id.tv_xinlv);
        // toolbar is a field inherited from BaseActivity, bound here along with this screen's own
        // rows.
        toolbar = findViewById(R.id.toolbar);
        tvNote = findViewById(R.id.tv_note);
        tvDate = findViewById(R.id.tv_date);
    }

    private void setData() {
        val = getIntent().getStringExtra("val");
        if (!TextUtils.isEmpty(val)) {
            try {
                // For "120,80,70,1" the rows get 120, 80 and 70, and the rhythm row shows
                // irregular. String.split drops trailing empty fields, so "120,80,70," has three
                // parts and split[3] throws. The catch swallows that, so rows already set stay set
                // and the rhythm row is left unset.
                String split[] = val.split(",");
                tvSsy.setContent(split[0]);
                tvSzy.setContent(split[1]);
                tvMaibo.setContent(split[2]);
                if (!TextUtils.isEmpty(split[3])) {
                    if (TextUtils.equals(split[3], "1")) {
                        tvXinlv.setContent("心率不齐");
                    } else {
                        tvXinlv.setContent("心率正常");
                    }
                }
            } catch (Exception e) {

            }
        }
        tvNote.setContent(getIntent().getStringExtra("note"));
        tvDate.setContent(getIntent().getStringExtra("date"));

    }

}
