/*
 * Lets the user retry a failed payment or open the order, both keyed by the order_id extra. 重新支付
 * opens a PayDialog with order_id and money. A PayEntity PAY_SUCCESS event, delivered on the main
 * thread while this screen is registered, replaces it with PaySuccessActivity for the same order.
 */
package com.mitario.abolhealth.activity.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvatra.pay.PayEntity;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.dialog.PayDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayFailedActivity extends BaseActivity {
    private String order_id;
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_failed);
        super.onCreate(savedInstanceState);
        order_id = getIntent().getStringExtra("order_id");
        money = getIntent().getStringExtra("money");
        EventBus.getDefault().register(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btncxzf://重新支付
                PayDialog payDialog = new PayDialog(this);
                payDialog.show(order_id, money, "");
                // The listener is empty, so dismissing the dialog leaves this screen unchanged; it
                // closes only through onEvent.
                payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
                break;
            case R.id.btn_showOrder://查看订单

                // Only key_id is passed, with no type extra, so the details screen loads through
                // getorderinfo.
                startActivity(new Intent(this, OrderDetailsActivity.class).putExtra("key_id", order_id));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEntity entity) {
        if (entity.getStatus() == PayEntity.Status.PAY_SUCCESS) {
            // The same order_id goes on, so the success screen loads the order just paid.
            startActivity(new Intent(this, PaySuccessActivity.class).putExtra("order_id", order_id));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
