/*
 * Settings menu that opens the tutorial and about pages in WebActivity, and the password, mobile
 * and bank-card screens. It can also show the sensitivity dialog or log out. initView attaches the
 * click listener only to the exit button.
 */
package com.mitario.abolhealth.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.elvatra.framework.x;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.PreferenceUtil;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.TalkService;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.activity.WebActivity;
import com.mitario.abolhealth.activity.my.money.AddCardActivity;
import com.mitario.abolhealth.activity.user.UpdateMobileActivity;
import com.mitario.abolhealth.activity.user.UpdatePwdActivity;
import com.mitario.abolhealth.utils.DialogUtils;

//系统设置
public class SystemSetActivity extends BaseActivity {

    protected Button btExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_set);
        super.onCreate(savedInstanceState);
        initView();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_use://使用教程
                // Both pages use the same article endpoint: type 2 gives the tutorial and type 1
                // gives the about page. Titles come from string resources.
                startActivity(new Intent(this, WebActivity.class).putExtra("url", "http://www.health-app.example/index.php/app/yyarticle/getarticleinfo.html?type=2")
                        .putExtra("title", getString(R.string.use)));
                break;
            case R.id.bt_about://关于
                startActivity(new Intent(this, WebActivity.class).putExtra("url", "http://www.health-app.example/index.php/app/yyarticle/getarticleinfo.html?type=1")
                        .putExtra("title", getString(R.string.about)));
                break;
            case R.id.bt_exit://退出登录
                // Logout steps run in this order: chat client logout, stopping TalkService,
                // logging out the user store, clearing preferences, then closing this screen.
                EMClient.getInstance().logout(true);

                stopService(new Intent(this, TalkService.class));

                x.user().logOut(true);

                // 清除缓存
                PreferenceUtil.getInstance().clear();

                // Closes only this settings screen; other activities in the task are not finished
                // here.
                finish();


                break;
            case R.id.bt_update_pwd:
                startActivity(new Intent(this, UpdatePwdActivity.class));
                break;
            case R.id.bt_steps:
                // Shows the sensitivity dialog from DialogUtils.
                DialogUtils.showSensitDialog(this);
                break;
            case R.id.bt_bind_mobile:// 绑定手机号
                startActivity(new Intent(this, UpdateMobileActivity.class));
                break;
            case R.id.bt_bind_bank://绑定银行卡
                startActivity(new Intent(this, AddCardActivity.class));
                break;
        }
    }

    private void initView() {
        btExit = findViewById(R.id.bt_exit);
        btExit.setOnClickListener(this);
    }
}
