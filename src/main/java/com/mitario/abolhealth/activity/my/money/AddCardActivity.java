/*
 * First step of adding a bank card: it reads a real name and card number, submits them through
 * OrderFactory.setBank, and on success opens AddCardMsgActivity with both values plus the server's
 * result string under "data". The activity is registered with the default EventBus from onCreate
 * until onDestroy. It therefore stays on the back stack until an ADD_YHK event, which
 * AddCardCodeActivity posts once the card is bound, makes it finish.
 */
package com.mitario.abolhealth.activity.my.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.view.EditTitleView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.dialog.CommconDialog;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.factory.OrderFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddCardActivity extends BaseActivity {
    protected EditTitleView etRealName;
    protected EditTitleView etBankNum;
    protected Button btnSubmit;

    /**
     * Read from the "isAdd" intent extra; false when the extra is absent.
     */
    private boolean isAdd;//是否添加银行卡,
    /**
     * Captured when submit is tapped, so the success callback forwards exactly the values that
     * were sent, even if the fields change while the request is pending.
     */
    private String name, kh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_card);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        initView();
        // The info dialog is shown on every creation, including recreation after a configuration
        // change.
        CommconDialog.ts(this, getString(R.string.add_card_info));
    }

    private void initView() {
        etRealName = findViewById(R.id.et_real_name);
        etBankNum = findViewById(R.id.et_bankNum);
        btnSubmit = findViewById(R.id.btn_submit);
        // The activity itself is the click listener, and onClick dispatches on the view id.
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_submit) {
            name = etRealName.getText().toString();
            // Both values are sent as typed, with no emptiness or format check here, so empty
            // strings reach setBank unchanged.
            kh = etBankNum.getText().toString();
            //提交
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("real_name", name);
            paramsMap.put("bankNum", kh);
            // Only onSuccess moves forward; onFinished is empty, so a failed request leaves the
            // user on this screen with the fields intact.
            OrderFactory.setBank(this, paramsMap, new CallBack<String>() {
                @Override
                public void onSuccess(int code, String message, String result) {
                    //信息提交成功，开始检查银行卡信息
                    startActivity(new Intent(AddCardActivity.this, AddCardMsgActivity.class)
                            .putExtra("name", name)
                            .putExtra("kh", kh).putExtra("data", result));
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventEntity eventEntity) {//监听Evenbus事件
        // Only ADD_YHK closes this screen; any other event type is ignored.
        if (eventEntity.getType() == EventEntity.ADD_YHK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the register call in onCreate, so the bus drops its reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
