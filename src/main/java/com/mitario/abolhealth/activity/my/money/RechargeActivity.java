/*
 * Collects a top-up amount and payment type, starts payment through PayFactray.payTopUp, and
 * reacts to the PayEntity result posted over EventBus by opening RechargeSucceedActivity. On
 * success this screen finishes. On any other status it stays beneath the result screen so the user
 * can retry. Leaving the screen refreshes user info.
 */
package com.mitario.abolhealth.activity.my.money;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.elvatra.framework.x;
import com.elvatra.pay.PayEntity;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.factory.PayFactray;
import com.mitario.abolhealth.view.ClearEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    protected ClearEditText etMoney;
    protected RadioGroup radioGroup;
    protected Button btSure;
    /**
     * Payment type passed to payTopUp and on to the result screen: 3 for rb_appliy and 2 for
     * rb_weixin, with 3 as the default.
     */
    private int type = 3;
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        etMoney = findViewById(R.id.et_money);
        radioGroup = findViewById(R.id.radioGroup);
        btSure = findViewById(R.id.bt_sure);
        btSure.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves type unchanged.
        switch (checkedId) {
            case R.id.rb_appliy:
                type = 3;
                break;
            case R.id.rb_weixin:
                type = 2;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_sure:
                // Stored in a field so onEvent can forward the amount. An empty field starts no
                // payment and shows no message.
                money = etMoney.getText().toString();
                if (!TextUtils.isEmpty(money)) {
                    PayFactray.payTopUp(this, money, type);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEntity payEntity) {
        // Only PAY_SUCCESS adds zt "1", which RechargeSucceedActivity uses to choose the success
        // texts. Any other status omits it and leads to the failure texts.
        if (payEntity.getStatus() == PayEntity.Status.PAY_SUCCESS) {
            startActivity(new Intent(this, RechargeSucceedActivity.class)
                    .putExtra("money", "" + money)
                    .putExtra("type", type)
                    .putExtra("zt","1"));
            finish();
        } else {
            startActivity(new Intent(this, RechargeSucceedActivity.class)
                    .putExtra("money", "" + money)
                    .putExtra("type", type));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //刷新用户信息
        x.user().refreshUserInfo();
    }
}
