/*
 * Changes the password: confirm checks the new password against its confirmation and then calls
 * UserFactory.updatePwd with the old and new password.
 */
package com.mitario.abolhealth.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.elvatra.framework.utils.XToastUtil;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.factory.UserFactory;
import com.mitario.abolhealth.view.ClearEditText;

/**
 * @功能 修改密码
 */
public class UpdatePwdActivity extends BaseActivity {

    protected ClearEditText etOld;

    protected ClearEditText etPwd;

    protected ClearEditText etSurePwd;

    protected Button btSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_pwd);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_sure:
                // An empty confirmation gets the input_pwd_new prompt first; only after that is
                // the new password compared.
                if (TextUtils.isEmpty(etSurePwd.getText().toString())) {
                    XToastUtil.showToast(this, getString(R.string.input_pwd_new));
                    return;
                }
                // Sent only when the new password is non-empty and equals the confirmation; e.g.
                // "" against "abc" shows the mismatch toast.
                if (!TextUtils.isEmpty(etPwd.getText().toString())
                        && TextUtils.equals(etPwd.getText().toString(), etSurePwd.getText().toString())) {
                    // The old password is passed as typed, even when empty.
                    UserFactory.updatePwd(this, etOld.getText().toString(), etPwd.getText().toString());
                } else {
                    XToastUtil.showToast(this, "两次输入密码不一致");
                }
                break;
        }
    }

    /**
     * Runs from onCreate after the layout is set, so the fields exist before any click.
     */
    private void initView() {
        etOld = findViewById(R.id.et_old);
        etPwd = findViewById(R.id.et_pwd);
        etSurePwd = findViewById(R.id.et_sure_pwd);
        btSure = findViewById(R.id.bt_sure);
        btSure.setOnClickListener(this);
    }
}
