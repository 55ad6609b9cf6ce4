/*
 * Resets a password with an SMS code. Both buttons first require a non-empty mobile number. The
 * code button requests a message through UserFactory.sendMsgCode and passes timeCountUtil, which
 * is bound to btnCode. The find button calls UserFactory.findPwd with the mobile, the code and the
 * new password. timeCountUtil is created in initView and cancelled in onDestroy.
 */
package com.mitario.abolhealth.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.utils.XToastUtil;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.factory.UserFactory;
import com.mitario.abolhealth.utils.TimeCountUtil;
import com.mitario.abolhealth.view.ClearEditText;

/**
 * @功能 忘记密码
 */
public class FindPwdActivity extends BaseActivity {

    protected ClearEditText etMobile;
    protected ClearEditText etCode;
    protected Button btnCode;

    protected ClearEditText etPwd;

    protected ClearEditText etPwd2;

    protected Button btFind;

    private TimeCountUtil timeCountUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_find_pwd);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        etMobile = findViewById(R.id.et_mobile);
        etCode = findViewById(R.id.et_code);
        btnCode = findViewById(R.id.btn_code);
        etPwd = findViewById(R.id.et_pwd);
        etPwd2 = findViewById(R.id.et_pwd2);
        btFind = findViewById(R.id.bt_find);
        btFind.setOnClickListener(this);
        btnCode.setOnClickListener(this);

        // One instance bound to btnCode lives for the whole activity and is handed to each code
        // request.
        timeCountUtil = new TimeCountUtil(this, 180000, 1000, btnCode);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Checked before the switch, so it guards both buttons; with an empty number a click only
        // shows the toast.
        if (TextUtils.isEmpty(etMobile.getText().toString())) {
            XToastUtil.showToast(this, getString(R.string.write_mobile));
            return;
        }

        switch (v.getId()) {
            case R.id.btn_code:
                ParamsMap paramsMap = new ParamsMap();
                paramsMap.put("number", etMobile.getText().toString());
                UserFactory.sendMsgCode(this, "index.php/app/yyapp/changecodecaptcha.html", paramsMap, timeCountUtil);
                break;
            case R.id.bt_find:
                // An empty new password returns silently, with no toast.
                if (TextUtils.isEmpty(etPwd.getText().toString())) {
                    return;
                }
                // A mismatch is also dropped without a message; e.g. "abc1"/"abc1" is sent,
                // "abc1"/"abc2" is not.
                if (TextUtils.equals(etPwd.getText().toString(), etPwd2.getText().toString())) {
                    UserFactory.findPwd(this, etMobile.getText().toString(), etCode.getText().toString(),
                            etPwd.getText().toString());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeCountUtil.cancel();
    }
}
