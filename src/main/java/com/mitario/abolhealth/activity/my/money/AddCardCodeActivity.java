/*
 * Final step of binding a card: it shows a masked phone number, requests an SMS code through
 * UserFactory.getCode with a countdown on the send button, and submits name, card number, phone
 * and code through HomeFactory.getAdd. On success it posts ADD_YHK so the earlier add-card screens
 * close, then finishes. If the user's is_paypass flag is not "1", it first opens
 * SetPayPwdActivity. The same flag picks the confirm button's label, "完成" or "下一步".
 */
package com.mitario.abolhealth.activity.my.money;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.x;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.activity.my.SetPayPwdActivity;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.factory.HomeFactory;
import com.mitario.abolhealth.factory.UserFactory;
import com.mitario.abolhealth.utils.TimeCountUtil;

import org.greenrobot.eventbus.EventBus;

public class AddCardCodeActivity extends BaseActivity {

    protected TextView btnRight;
    protected TextView tvNum;
    protected RelativeLayout btLindang;
    protected AppBarLayout appBar;
    protected TextView ts;
    protected EditText yzm;
    protected Button faYzm;
    protected Button qd;
    /**
     * name, kh and sjh come from the launching intent. type holds is_paypass and stays null when
     * no user info is loaded, which every "1" comparison treats as not set.
     */
    private String name, kh, sjh, code, type;
    private TimeCountUtil timeCountUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_card_code);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        if (x.user().getUserInfo() != null) {
            type = x.user().getUserInfo().is_paypass;
        }
        name = getIntent().getStringExtra("name");
        kh = getIntent().getStringExtra("kh");
        sjh = getIntent().getStringExtra("sjh");
        btnRight = findViewById(R.id.btn_right);
        tvNum = findViewById(R.id.tv_num);
        btLindang = findViewById(R.id.bt_lindang);
        toolbar = findViewById(R.id.toolbar);
        appBar = findViewById(R.id.appBar);
        ts = findViewById(R.id.ts);
        yzm = findViewById(R.id.yzm);
        faYzm = findViewById(R.id.fa_yzm);
        qd = findViewById(R.id.qd);
        faYzm.setOnClickListener(this);
        qd.setOnClickListener(this);
        // The countdown runs 180000 ms in 1000 ms ticks, so 180 seconds, on the faYzm button, and
        // is handed to getCode with each code request.
        timeCountUtil = new TimeCountUtil(this, 180000, 1000, faYzm);
        if (!TextUtils.isEmpty(sjh)) {
            // Masking example: "13812345678" gives start "138" and end "5678", shown as
            // 138****5678. This needs at least 4 characters, which AddCardMsgActivity guarantees
            // by only passing numbers longer than 8.
            String start = sjh.substring(0, 3);
            String end = sjh.substring(sjh.length() - 4, sjh.length());
            ts.setText("请输入手机" + start + "****" + end + "的短息校验码");
        }
        // TextUtils.equals accepts null, so a missing flag takes the "下一步" branch.
        if (TextUtils.equals(type, "1")) {
            qd.setText("完成");
        } else {
            qd.setText("下一步");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.qd) {
            code = yzm.getText().toString();
            // The code is sent as typed, with no emptiness check, and validation is left to the
            // server.
            HomeFactory.getAdd(this, name, kh, sjh, code, new CallBack() {
                @Override
                public void onSuccess(int code, String message, Object result) {
                    // The pay-password screen is started before finish, so the user lands on it
                    // instead of the screen below.
                    if (!TextUtils.equals(type, "1")) {
                        startActivity(new Intent(AddCardCodeActivity.this, SetPayPwdActivity.class).putExtra("type", "1"));
                    }
                    // Posted before finishing: AddCardActivity and AddCardMsgActivity finish on
                    // this type, which clears the whole add-card flow.
                    EventBus.getDefault().post(new EventEntity(EventEntity.ADD_YHK, ""));
                    finish();
                }

                @Override
                public void onFinished() {

                }
            });
        } else if (id == R.id.fa_yzm) {
            //验证码
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("number", sjh);
            // The phone number is sent under the "number" key to a relative endpoint path.
            UserFactory.getCode(this, "index.php/app/yymember/getbankcode.html", paramsMap, timeCountUtil);

        }
    }
}
