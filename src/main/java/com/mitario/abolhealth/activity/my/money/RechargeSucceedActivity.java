/*
 * Shows the result of a top-up started in RechargeActivity: the amount from the money extra and,
 * depending on the zt extra, a success or failure text, button label and image. The button either
 * opens MyMoneyActivity and closes, or only closes and returns to RechargeActivity, which stays
 * open after a failed payment.
 */
package com.mitario.abolhealth.activity.my.money;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.activity.shop.MyMoneyActivity;

public class RechargeSucceedActivity extends BaseActivity {


    protected Button btSure;
    private String money;
    private int type = 0;
    protected TextView btnRight;
    protected TextView tvNum;
    protected RelativeLayout btLindang;
    protected AppBarLayout appBar;
    protected ImageView img;
    protected TextView czText;
    protected TextView je;

    /**
     * "1" marks a successful payment. The value is null when the extra is absent, which is how
     * RechargeActivity reports a failure.
     */
    private String zt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge_succeed);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        type = getIntent().getIntExtra("type", 0);
        money = getIntent().getStringExtra("money");
        zt = getIntent().getStringExtra("zt");
        btSure = findViewById(R.id.bt_sure);
        btSure.setOnClickListener(this);
        btnRight = findViewById(R.id.btn_right);
        tvNum = findViewById(R.id.tv_num);
        btLindang = findViewById(R.id.bt_lindang);
        toolbar = findViewById(R.id.toolbar);
        appBar = findViewById(R.id.appBar);
        img = findViewById(R.id.img);
        czText = findViewById(R.id.cz_text);
        je = findViewById(R.id.je);
        je.setText("￥"+money);


        // TextUtils.equals accepts null, so a missing zt falls into the failure branch without an
        // exception.
        if (TextUtils.equals(zt,"1")){
            czText.setText("充值成功");
            btSure.setText("完成");
            img.setImageResource(R.drawable.pay_cg);
        }else {
            czText.setText("充值失败");
            btSure.setText("重新充值");
            img.setImageResource(R.drawable.wwwww_);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_sure:
                // On failure only finish runs, which brings back the still-open RechargeActivity
                // for the retry that the button label offers.
                if (TextUtils.equals(zt,"1")){
                    startActivity(new Intent(RechargeSucceedActivity.this,MyMoneyActivity.class));
                }
                finish();
                break;
        }
    }
}
