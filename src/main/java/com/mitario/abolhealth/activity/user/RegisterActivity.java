/*
 * Registers by SMS code. The code button sends the mobile with type "1" to the register captcha
 * endpoint through UserFactory.sendMsgCode. The register button first checks that the password is
 * non-empty and that both entries match, then calls UserFactory.register with the mobile, the
 * code, the password and the etNumber text. Both requests start from a new Thread, and
 * timeCountUtil, bound to btnCode, goes along with the code request.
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
 * @功能 注册
 */
public class RegisterActivity extends BaseActivity {

    protected ClearEditText etMobile;

    protected ClearEditText etCode;

    protected ClearEditText etPwd;

    protected ClearEditText etPwd2;

    protected ClearEditText etNumber;

    protected Button btnCode;

    protected Button btRegister;

    private TimeCountUtil timeCountUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        etMobile = findViewById(R.id.et_mobile);
        etCode = findViewById(R.id.et_code);
        etPwd = findViewById(R.id.et_pwd);
        etPwd2 = findViewById(R.id.et_pwd2);
        etNumber = findViewById(R.id.et_number);
        btnCode = findViewById(R.id.btn_code);
        // One instance bound to btnCode, shared by every code request from this screen.
        timeCountUtil = new TimeCountUtil(this, 180000, 1000, btnCode);
        btnCode.setOnClickListener(this);
        btRegister = findViewById(R.id.bt_register);
        btRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_code:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ParamsMap paramsMap = new ParamsMap();
                        paramsMap.put("number", etMobile.getText().toString());
                        // Type "1" sets this request apart from UpdateMobileActivity, which calls
                        // the same endpoint with "2".
                        paramsMap.put("type", "1");
                        UserFactory.sendMsgCode(RegisterActivity.this, "index.php/app/yyapp/registerphonecaptcha.html",
                                paramsMap, timeCountUtil);
                    }
                }).start();
                break;
            case R.id.bt_register:
                String password = etPwd.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    // An empty password returns with no message, unlike the mismatch case below.
                    return;
                }
                if (!TextUtils.equals(password, etPwd2.getText().toString())) {
                    XToastUtil.showToast(this, "两次输入密码不一致");
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The field texts are read inside the thread when it runs; etNumber may be
                        // empty and is passed as it is.
                        UserFactory.register(RegisterActivity.this, etMobile.getText().toString(),
                                etCode.getText().toString(), etPwd.getText().toString(), etNumber.getText().toString());
                    }
                }).start();
                break;
        }
    }
}
