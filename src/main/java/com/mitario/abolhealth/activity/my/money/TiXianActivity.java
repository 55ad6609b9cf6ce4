/*
 * Asks for the account to withdraw to, after PostalActivity has validated the amount. The type
 * extra picks the channel label and input hint. The sure button packs the account, channel and
 * amount into a WithdrawDepositEntity for WithdrawDepositDialog. An EventEntity of type TX_CG
 * closes this screen, as it does PostalActivity.
 */
package com.mitario.abolhealth.activity.my.money;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.WithdrawDepositEntity;
import com.mitario.abolhealth.utils.WithdrawDepositDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TiXianActivity extends BaseActivity {
    private TextView title;
    private EditText editText;
    /**
     * Channel label sent in the card-number field. It is set once in onCreate from type.
     */
    private String channel;
    private String type;
    private String money;
    private TextView content;
    private XRecyclerEntityView mXRecyclerEntityView;
    private XRecyclerViewAdapter adapter;

    WithdrawDepositDialog withdrawDepositDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tixian);
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so the TX_CG subscriber stops with the activity.
        EventBus.getDefault().register(this);

        // Both extras come from PostalActivity's submit: type "1" or "2", and the amount text
        // already checked against user_money.
        type = getIntent().getStringExtra("type");
        money = getIntent().getStringExtra("money");

        title = findViewById(R.id.title);
        editText = findViewById(R.id.content);
        // "1" selects the WeChat label and hint. Any other value, including PostalActivity's "2",
        // selects the Alipay ones.
        if (type.equals("1")){
            channel = "微信";
            title.setText("微信号");
            editText.setHint("请输入提现微信号");
        }else {
            title.setText("支付宝账号");
            editText.setHint("请输入提现支付宝账号");
            channel = "支付宝";
        }

        withdrawDepositDialog = new WithdrawDepositDialog(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.sure:
                // An empty account only shows a prompt. Otherwise the dialog opens with the amount
                // passed in, unchanged.
                if (TextUtils.isEmpty(editText.getText().toString())){
                    XToastUtil.showToast(this,"请输入提现账号");
                }else {
                    // Reuses the bank-card fields: bank_name carries the typed account and
                    // bank_num the channel label. PostalActivity fills the same entity with a
                    // card's name and number.
                    WithdrawDepositEntity entity = new WithdrawDepositEntity();

                    entity.setBank_name(editText.getText().toString());
                    entity.setBank_num(channel);
                    entity.setMoney(money);
                    withdrawDepositDialog.show(entity);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventEntity entity) {
        switch (entity.getType()) {
            case EventEntity.TX_CG:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
