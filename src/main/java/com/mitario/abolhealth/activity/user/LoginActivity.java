/*
 * Mobile-number login. onCreate loads the remembered mobile and any stored "pwd" value from the
 * "UserPwd" preferences into userInfoEntity and prefills the fields. The login button saves the
 * mobile, removes "pwd" and hands userInfoEntity to x.user().login with a loading dialog. The
 * result comes back as a UserInfoEntity on the EventBus, where a login event opens MainActivity
 * unless "isBack" was set, then closes this screen. Back sends the user to the home screen instead
 * of the previous activity.
 */
package com.mitario.abolhealth.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elvatra.framework.member.MemberManager;
import com.elvatra.framework.member.UserInfoEntity;
import com.elvatra.framework.utils.CustomDialogUtil;
import com.elvatra.framework.x;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.view.ClearEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @功能 登录
 */
public class LoginActivity extends BaseActivity {

    protected ClearEditText etMobile;

    protected ClearEditText etPwd;

    protected TextView btFindPwd;

    private SharedPreferences preferences;
    /**
     * Created in the constructor so onCreate can fill it before initView reads it; the same object
     * is reused for every login attempt.
     */
    private UserInfoEntity userInfoEntity;
    /**
     * When true, a successful login only closes this screen, returning to the caller instead of
     * opening MainActivity.
     */
    private boolean isBack;

    public LoginActivity() {
        this.userInfoEntity = new UserInfoEntity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);

        preferences = getSharedPreferences("UserPwd", MODE_PRIVATE);
        userInfoEntity.mobile = preferences.getString("mobile", "");
        userInfoEntity.password = preferences.getString("pwd", "");

        initView();
        // Read after initView; it is used only in onEvent, which cannot fire before the bus
        // registration below.
        isBack = getIntent().getBooleanExtra("isBack", false);
        EventBus.getDefault().register(this);
    }

    private void initView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        etMobile = findViewById(R.id.et_mobile);
        etPwd = findViewById(R.id.et_pwd);
        btFindPwd = findViewById(R.id.bt_find_pwd);
        // Both fields are filled only when a mobile was remembered; the password field gets
        // whatever "pwd" holds, which is "" once a login has removed it.
        if (!TextUtils.isEmpty(userInfoEntity.mobile)) {
            etMobile.setText(userInfoEntity.mobile);
            etPwd.setText(userInfoEntity.password);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_find_pwd:
                startActivity(new Intent(this, FindPwdActivity.class));
                break;
            case R.id.bt_login:
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("mobile", etMobile.getText().toString());
                edit.remove("pwd"); // the password is not kept on the device
                // commit writes synchronously, so the preference change is finished before login
                // starts.
                edit.commit();
                userInfoEntity.mobile = etMobile.getText().toString();
                userInfoEntity.password = etPwd.getText().toString();
                x.user().login(this, MemberManager.LoginType.MOBILE_NO, userInfoEntity,
                        CustomDialogUtil.showLoadDialog(this, "登录..."));
                break;
            case R.id.bt_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEntity entity) {
        // EVENT_REG_MOBILE also closes the screen but never opens MainActivity; other event types
        // are ignored.
        if (entity.event_type == UserInfoEntity.Event.EVENT_LOGIN) {
            if (!isBack) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        } else if (entity.event_type == UserInfoEntity.Event.EVENT_REG_MOBILE) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The intent targets the launcher, so back leaves the app instead of returning to an
        // earlier screen, and finish removes login from the stack.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
