/*
 * Runs the UnionPay control for the transaction number passed in the "tn" extra, then turns the
 * control's pay_result string into a PayEntity posted on EventBus and closes itself.
 */
package com.elvatra.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

import org.greenrobot.eventbus.EventBus;

public class UnionPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tn = getIntent().getStringExtra("tn");
        /**
         * 00 - 银联正式环境 01 - 银联测试环境，该环境中不发生真实交易
         */
        String mode = "00";
        UPPayAssistEx.startPay(this, null, null, tn, mode);
    }

    /**
     * 此方法用于接收支付完成后的返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result data nothing is posted, so subscribers get no outcome for this payment.
        if (data == null) {
            finish();
            return;
        }

        // 支付控件返回字符串:success、fail、cancel
        PayEntity entity = new PayEntity();
        entity.setPayType(PayEntity.PayType.UNION_PAY);

        // Mapping, case ignored: "success" to PAY_SUCCESS, "fail" to PAY_WAIT_CONFIRM, "cancel" to
        // PAY_FAIL; any other string leaves the status unset, but the entity is still posted.
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            entity.setStatus(PayEntity.Status.PAY_SUCCESS);
        } else if (str.equalsIgnoreCase("fail")) {
            entity.setStatus(PayEntity.Status.PAY_WAIT_CONFIRM);
        } else if (str.equalsIgnoreCase("cancel")) {
            entity.setStatus(PayEntity.Status.PAY_FAIL);
        }
        EventBus.getDefault().post(entity);
        finish();
    }
}
