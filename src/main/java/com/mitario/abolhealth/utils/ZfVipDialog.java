/*
 * Shows a full-width password dialog for a payment sent through PayFactray.payVip and submits as
 * soon as six characters are entered. Unlike the order dialog it carries no id. show(amount) only
 * widens the window and labels the amount, the watcher stores the password, and pay() sends it
 * with the constant 1. The password field takes focus and raises the keyboard on each show, and
 * the forgot link opens XgZfMmActivity over the dialog.
 */
package com.mitario.abolhealth.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.utils.XAppUtil;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.my.money.XgZfMmActivity;
import com.mitario.abolhealth.factory.PayFactray;
import com.mitario.abolhealth.view.PasswordInputView;

public class ZfVipDialog extends Dialog {
    private final Activity mContext;
    private final View rootView;
    private PasswordInputView passwordInputView;
    private TextView tv_money;
    private String password;
    private TextView wj_mm;
    public ZfVipDialog(Activity context) {
        super(context, R.style.DialogThemeNoTitle);
        this.mContext = context;
        // Reuses the withdrawal layout, whose view ids initView() looks up before setContentView
        // attaches the tree.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_with_dep_dialog, null);
        initView();
        setContentView(rootView);
        // Registered once in the constructor but runs on every show, so a reopened dialog focuses
        // the field again.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                passwordInputView.setFocusable(true);//设置输入框可聚集
                passwordInputView.setFocusableInTouchMode(true);//设置触摸聚焦
                passwordInputView.requestFocus();//请求焦点
                XAppUtil.showSoftInput(mContext);
            }
        });


    }

    private void initView() {
        passwordInputView = rootView.findViewById(R.id.passwordInputView);
        rootView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_money = rootView.findViewById(R.id.tv_money);

        passwordInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly six characters trigger payment; other lengths, including a seventh typed
                // character, are ignored.
                if(s.toString().length()==6){
                    password = s.toString();
                    pay();
                }
            }
        });


        wj_mm = rootView.findViewById(R.id.wj_mm);
        wj_mm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, XgZfMmActivity.class));
            }
        });

    }


    /**
     * The amount is only displayed; the payment request does not include it.
     */
    public void show(String todopayMoney) {
        super.show();
        //获取对话框窗口
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);//显示在屏幕的位置
        //设置窗口大小
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth();//宽度设置为屏幕宽度
        window.setAttributes(p);

        // For an amount of 99, the label reads 支付99元.
        tv_money.setText("支付"+todopayMoney+"元");
    }

    private void pay() {
        // password is the last six-character input saved by the watcher.
        PayFactray.payVip(mContext, 1, password, new CallBack() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // Closes on any onSuccess response regardless of code, and shows no message.
                dismiss();
            }

            @Override
            public void onFinished() {

            }
        });

    }

}
