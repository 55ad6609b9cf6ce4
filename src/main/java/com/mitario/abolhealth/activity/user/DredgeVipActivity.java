/*
 * Shows an offer fetched from the server as an image, a text and a price, and tapping ljGm opens
 * PayVipDialog with that price. The activity registers on the default EventBus in onCreate and
 * unregisters in onDestroy. While it is registered, a PayEntity event with PAY_SUCCESS closes the
 * screen. payMoney is the only state shared between the network callback and the click handler.
 */
package com.mitario.abolhealth.activity.user;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.framework.http.CallBack;
import com.elvatra.pay.PayEntity;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.dialog.PayVipDialog;
import com.mitario.abolhealth.entity.GeneralizeEntity;
import com.mitario.abolhealth.factory.UserFactory;
import com.mitario.abolhealth.utils.ImageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DredgeVipActivity extends BaseActivity {

    protected TextView btnRight;

    protected AppBarLayout appBar;

    protected ImageView tuPian;

    protected TextView money;

    protected TextView name;
    protected TextView ljGm;

    /**
     * Price string as sent by the server; it stays null until the content request succeeds, and
     * that gates the buy button.
     */
    private String payMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_derdge_vio);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        btnRight = findViewById(R.id.btn_right);
        // toolbar is inherited from BaseActivity, not declared here.
        toolbar = findViewById(R.id.toolbar);
        appBar = findViewById(R.id.appBar);
        tuPian = findViewById(R.id.tu_pian);
        name = findViewById(R.id.name);
        money = findViewById(R.id.money);
        ljGm = findViewById(R.id.lj_gm);

        ljGm.setOnClickListener(this);

        // The request is asynchronous, so the views keep their layout defaults until onSuccess
        // fires.
        UserFactory.getContent(this, new CallBack<GeneralizeEntity>() {
            @Override
            public void onSuccess(int code, String msg, GeneralizeEntity entity) {
                ImageUtil.getInstance().loadUriImage(DredgeVipActivity.this, entity.getImg(), tuPian);
                name.setText(entity.getContent());
                money.setText("￥" + entity.getPay_money());
                // Kept without the currency sign so it can go straight to the dialog; e.g. a
                // pay_money of "99" is shown as "￥99" and stored as "99".
                payMoney = entity.getPay_money();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lj_gm:
                // A tap before the content has loaded, or after the server sent an empty price,
                // does nothing.
                if (!TextUtils.isEmpty(payMoney)) {
                    new PayVipDialog(DredgeVipActivity.this).show(payMoney);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEntity entity) {
        // Any other payment status leaves the screen open.
        if (entity.getStatus() == PayEntity.Status.PAY_SUCCESS) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
