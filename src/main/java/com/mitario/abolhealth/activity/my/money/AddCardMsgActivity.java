/*
 * Middle step of adding a card: it shows the card info string AddCardActivity passed as "data" and
 * asks for a phone number. The number must be non-empty and longer than 8 characters before
 * AddCardCodeActivity opens with name, card number and phone. A link opens the service agreement
 * in WebActivity. EventBus registration from onCreate to onDestroy lets the ADD_YHK event after a
 * successful bind close this screen.
 */
package com.mitario.abolhealth.activity.my.money;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.framework.view.EditTitleView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.activity.WebActivity;
import com.mitario.abolhealth.entity.EventEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//绑定银行卡
public class AddCardMsgActivity extends BaseActivity {

    protected TextView btnRight;
    protected TextView tvNum;
    protected RelativeLayout btLindang;
    protected AppBarLayout appBar;
    protected TextView kaLx;
    protected EditTitleView etBankNum;
    protected Button qd;
    /**
     * name and kh are forwarded unchanged from AddCardActivity; sjh is filled only when confirm is
     * tapped.
     */
    private String name, kh, sjh;
    protected TextView fwXy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_card_msg);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        name = getIntent().getStringExtra("name");
        kh = getIntent().getStringExtra("kh");
        btnRight = findViewById(R.id.btn_right);
        tvNum = findViewById(R.id.tv_num);
        btLindang = findViewById(R.id.bt_lindang);
        toolbar = findViewById(R.id.toolbar);
        appBar = findViewById(R.id.appBar);
        kaLx = findViewById(R.id.ka_lx);
        etBankNum = findViewById(R.id.et_bankNum);
        qd = findViewById(R.id.qd);
        fwXy = findViewById(R.id.fw_xy);
        fwXy.setOnClickListener(this);
        qd.setOnClickListener(this);
        // kaLx keeps its layout text when "data" is null or empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("data"))) {
            kaLx.setText(getIntent().getStringExtra("data"));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.qd) {
            // The field named etBankNum on this screen is read as the phone number.
            sjh = etBankNum.getText().toString();
            // "123456789" (9 characters) passes and "12345678" fails. Failing input does nothing
            // and shows no message.
            if (!TextUtils.isEmpty(sjh) && sjh.length() > 8) {
                startActivity(new Intent(this, AddCardCodeActivity.class).putExtra("name", name).putExtra("kh", kh).putExtra("sjh", sjh));
            }
        } else if (id == R.id.fw_xy) {
            // Opens the agreement page with the fw_xy string as its title.
            startActivity(new Intent(this, WebActivity.class)
                    .putExtra("url", "http://www.shop.example/index.php/app/yyarticle/getarticleinfo.html?type=6")
                    .putExtra("title", getString(R.string.fw_xy)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventEntity eventEntity) {//监听Evenbus事件
        // Same rule as AddCardActivity: ADD_YHK finishes this screen and other types are ignored.
        if (eventEntity.getType() == EventEntity.ADD_YHK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
