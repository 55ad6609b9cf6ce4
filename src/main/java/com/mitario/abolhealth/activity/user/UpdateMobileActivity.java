/*
 * Changes the bound mobile number with an SMS code. The code button posts the number from tvMobile
 * with type "2" to the same captcha endpoint that RegisterActivity uses, passing timeCountUtil,
 * which is bound to btnCode. The confirm button sends the number and the code to
 * UserFactory.updateMobile. Both fields go to the factory as typed, including empty text.
 */
package com.mitario.abolhealth.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.elvatra.framework.http.ParamsMap;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.factory.UserFactory;
import com.mitario.abolhealth.utils.TimeCountUtil;
import com.mitario.abolhealth.view.ClearEditText;

public class UpdateMobileActivity extends BaseActivity {

    protected ClearEditText tvMobile;

    protected ClearEditText etCode;
    protected Button btnCode;

    protected Button btSure;

    private TimeCountUtil timeCountUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_mobile);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        tvMobile = findViewById(R.id.tv_mobile);
        etCode = findViewById(R.id.et_code);
        btnCode = findViewById(R.id.btn_code);
        btnCode.setOnClickListener(this);
        // One instance bound to btnCode and handed to each code request.
        timeCountUtil = new TimeCountUtil(this, 180000, 1000, btnCode);
        btSure = findViewById(R.id.bt_sure);
        btSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_code:
                ParamsMap paramsMap = new ParamsMap();
                paramsMap.put("number", tvMobile.getText().toString());
                // "2" here versus "1" in registration on the same endpoint.
                paramsMap.put("type", "2");
                UserFactory.sendMsgCode(this, "index.php/app/yyapp/registerphonecaptcha.html", paramsMap, timeCountUtil);
                break;
            case R.id.bt_sure:
                // The number is read again from tvMobile, so editing it after requesting a code
                // sends the new text.
                UserFactory.updateMobile(this,tvMobile.getText().toString(),etCode.getText().toString());
                break;
        }
    }
}
