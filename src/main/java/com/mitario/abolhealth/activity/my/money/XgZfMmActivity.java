/*
 * Lets the user set a new payment password. Each of the four text fields feeds one check,
 * jianTing, which makes the submit button clickable only when none of the fields is empty.
 * Submitting requires mm to be six characters long and to equal zsmm, and then passes dianhau, yzm
 * and mm to UserFactory.getXgZfmm. The code button sends dianhau's text as "number" through
 * UserFactory.changecodecaptcha, which also receives the countdown helper bound to btnGetCode.
 */
package com.mitario.abolhealth.activity.my.money;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.utils.XToastUtil;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.factory.UserFactory;
import com.mitario.abolhealth.utils.TimeCountUtil;

/**
 * 修改支付密码
 */
public class XgZfMmActivity extends BaseActivity implements TextWatcher{
    protected EditText dianhau;
    protected EditText yzm;
    protected EditText mm;
    protected EditText zsmm;
    protected LinearLayout btnSubmit;
    protected Button btnGetCode;
    /**
     * Countdown helper for btnGetCode, running 180000 ms (three minutes) in 1000 ms ticks; it is
     * handed to the code request instead of being started here.
     */
    private TimeCountUtil timeCountUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xgzf);
        super.onCreate(savedInstanceState);
        initView();
        // Built after initView so btnGetCode is already bound when it is passed in.
        timeCountUtil = new TimeCountUtil(this, 180000L, 1000L, btnGetCode);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the code request branch fills this map; the submit branch passes plain strings.
        ParamsMap map = new ParamsMap();
        switch (v.getId()) {
            case R.id.btn_submit:
                // The length check runs only when mm is non-empty. An empty mm does not reach this
                // point in practice, because jianTing keeps the button unclickable until all four
                // fields have text.
                if (!TextUtils.isEmpty(mm.getText().toString()) && mm.getText().length() != 6) {
                    XToastUtil.showToast(this, "请输入6位数密码");
                    return;
                }
                // A mismatch shows the "passwords differ" toast and sends nothing.
                if (TextUtils.equals(mm.getText().toString(), zsmm.getText().toString())) {
                    UserFactory.getXgZfmm(this, dianhau.getText().toString(), yzm.getText().toString(), mm.getText().toString());
                } else {
                    XToastUtil.showToast(this, "两次输入密码不一致");
                }
                break;
                case R.id.btnGetCode://获取验证码
                    map.put("number", dianhau.getText().toString());
                    UserFactory.changecodecaptcha(this, map, timeCountUtil);
                    break;
        }
    }

    private void initView() {
        dianhau = findViewById(R.id.dianhau);
        yzm = findViewById(R.id.yzm);
        mm = findViewById(R.id.mm);
        zsmm = findViewById(R.id.zsmm);
        btnSubmit = findViewById(R.id.btn_submit);
        toolbar=findViewById(R.id.toolbar);
        btnGetCode = findViewById(R.id.btnGetCode);
        // Only btnGetCode gets its listener here; btnSubmit gets its listener in jianTing once all
        // fields are filled.
        btnGetCode.setOnClickListener(this);
        dianhau.addTextChangedListener(this);
        yzm.addTextChangedListener(this);
        mm.addTextChangedListener(this);
        zsmm.addTextChangedListener(this);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit in any of the four watched fields re-runs the enable check.
        jianTing();
    }
    private void jianTing() {
        if (TextUtils.isEmpty(dianhau.getText())||
                TextUtils.isEmpty(yzm.getText())||
                TextUtils.isEmpty(mm.getText())||
                TextUtils.isEmpty(zsmm.getText())) {
            // The button stays grey and unclickable while any field is empty.
            btnSubmit.setBackgroundResource(R.drawable.bg_gray_five);
            btnSubmit.setClickable(false);
        } else {
            btnSubmit.setBackgroundResource(R.drawable.bg_red_low);
            btnSubmit.setClickable(true);
            // Setting the listener again on each qualifying edit replaces the previous one, so
            // repeats do no harm.
            btnSubmit.setOnClickListener(this);
        }
    }
}
