package com.mitario.abolhealth.activity.my;

import android.os.Bundle;
import android.view.View;

import com.elvatra.framework.http.CallBack;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.dialog.CommconDialog;
import com.mitario.abolhealth.entity.shop.DianHuaEntity;
import com.mitario.abolhealth.factory.OrderFactory;

/**
 * 投诉: complaints go to the service hotline, which the server names.
 */
public class ComplaintActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_complaint);
        super.onCreate(savedInstanceState);
        setTitle("投诉");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_call) {
            OrderFactory.getDh(this, new CallBack<DianHuaEntity>() {
                @Override
                public void onSuccess(int code, String msg, DianHuaEntity entity) {
                    CommconDialog.callPhoneDialog(ComplaintActivity.this, entity.getService_call());
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }
}
