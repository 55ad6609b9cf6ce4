/*
 * Lets the user set a six-character payment password and sends it through UserFactory.setmyreal.
 * In the success callback it posts an EventEntity with SZ_MM_CG on the EventBus, asks the user
 * store to refresh user info, and closes the screen. The optional "type" extra is read at
 * creation.
 */
package com.mitario.abolhealth.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.x;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.factory.UserFactory;
import com.mitario.abolhealth.view.PasswordInputView;

import org.greenrobot.eventbus.EventBus;

//设置支付密码
public class SetPayPwdActivity extends BaseActivity {


    private String type;
    protected Button btnSubmit;
    protected PasswordInputView passwordInputView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_pay_pwd);
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        initView();

    }

    private void initView() {
        passwordInputView = findViewById(R.id.passwordInputView);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The check runs before the view id is tested and counts characters only. For example,
        // "12345" gets the toast, while any six characters pass on to the submit branch.
        if (TextUtils.isEmpty(passwordInputView.getText().toString()) || passwordInputView.getText().toString().length() != 6) {
            XToastUtil.showToast(this, "支付密码需设置6位数字");
            return;
        }
        // Only the submit button builds and sends the request.
        if (v.getId() == R.id.btn_submit) {
            ParamsMap paramsMap = new ParamsMap();
            {
                paramsMap.put("pay_password", passwordInputView.getText().toString());
               UserFactory.setmyreal(this, paramsMap, new CallBack() {
                    @Override
                    public void onSuccess(int code, String msg, Object result) {
                        // Other screens learn about the new password through this event, which is
                        // posted before the screen closes.
                        EventBus.getDefault().post(new EventEntity(EventEntity.SZ_MM_CG, ""));
                        x.user().refreshUserInfo();
                        if (!TextUtils.isEmpty(type)) {
                            if (TextUtils.equals(type, "1")) {
                            }
                        }

                        // The screen closes from the onSuccess callback; onFinished does nothing.
                        finish();

                    }

                    @Override
                    public void onFinished() {

                    }
                });

            }
        }
    }
}
