/*
 * Lets the user pick one of two options. Each tap on bt_nan or bt_nv toggles the check images and
 * stores "1"/男 or "2"/女 in both sex and sexEntity. Save has two modes chosen by the "type" extra.
 * With a non-empty type, sexEntity is posted on the default EventBus and the activity closes.
 * Without one, sex is sent through UserFactory.editUserInfo and the activity closes on the
 * response.
 */
package com.mitario.abolhealth.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.SexEntity;
import com.mitario.abolhealth.factory.UserFactory;

import org.greenrobot.eventbus.EventBus;

public class SexActivity extends BaseActivity {

    protected TextView btnRight;

    protected ImageView ivNan;
    private String type;


    protected RelativeLayout btNan;
    protected ImageView ivNv;
    protected RelativeLayout btNv;

    /**
     * Defaults to "1", so saving in the server mode without a tap sends "1".
     */
    private String sex = "1";
    private SexEntity sexEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sex);
        super.onCreate(savedInstanceState);
        // A null or empty extra selects the server mode in onClick.
        type = getIntent().getStringExtra("type");
        initView();
    }

    private void initView() {
        btnRight = findViewById(R.id.btn_right);
        btnRight.setText(getString(R.string.save));
        btnRight.setOnClickListener(this);
        ivNan = findViewById(R.id.iv_nan);
        btNan = findViewById(R.id.bt_nan);
        btNan.setOnClickListener(this);
        ivNv = findViewById(R.id.iv_nv);
        btNv = findViewById(R.id.bt_nv);
        btNv.setOnClickListener(this);

        sexEntity = new SexEntity();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                if (!TextUtils.isEmpty(type)) {
                    // Posting waits for a non-null sexId; each option tap below sets it, so after
                    // any tap, save posts.
                    if (sexEntity.getSexId() != null) {
                        EventBus.getDefault().post(sexEntity);
                        finish();
                    }
                } else {
                    ParamsMap paramsMap = new ParamsMap();
                    paramsMap.put("sex", sex);
                    UserFactory.editUserInfo(this, paramsMap, new XCallback.XCallbackEntity() {
                        @Override
                        public TypeReference getTypeReference() {
                            return null;
                        }

                        @Override
                        public void onSuccess(int code, String msg, Object object) {
                            // Unlike EditActivity, this closes whatever code comes back.
                            finish();
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
                break;
            case R.id.bt_nan:
                // sex, label and id are set together so both save modes see the same choice.
                ivNan.setVisibility(View.VISIBLE);
                ivNv.setVisibility(View.GONE);
                sex = "1";
                sexEntity.setSex("男");
                sexEntity.setSexId("1");
                break;
            case R.id.bt_nv:
                ivNv.setVisibility(View.VISIBLE);
                ivNan.setVisibility(View.GONE);
                sex = "2";
                sexEntity.setSex("女");
                sexEntity.setSexId("2");
                break;
        }
    }
}
