/*
 * Shows a full-width password dialog for paying an order and pays as soon as six characters are
 * entered. show(id, amount) records the order id and labels the amount, and the watcher saves the
 * typed password. pay() then sends the id and password through PayFactray.payOrder. Focus and the
 * keyboard go to the password field on every show, and the forgot link opens XgZfMmActivity
 * without closing the dialog.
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

public class YePayDialog extends Dialog {
    private final Activity mContext;
    private final View rootView;
    private PasswordInputView passwordInputView;
    private TextView tv_money;
    private String id;
    private String password;
    private TextView wj_mm;
    public YePayDialog(Activity context) {
        super(context, R.style.DialogThemeNoTitle);
        this.mContext = context;
        // Uses the same layout as the withdrawal dialog, so it must provide passwordInputView,
        // btn_close, tv_money and wj_mm.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_with_dep_dialog, null);
        initView();
        setContentView(rootView);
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
                // Only an exact length of six submits; a seventh character or a deletion does not.
                if(s.toString().length()==6){
                    // Kept in a field because pay() reads it together with id.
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


    public void show(String id, String todopayMoney) {
        super.show();
        this.id = id;
        //获取对话框窗口
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);//显示在屏幕的位置
        //设置窗口大小
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth();//宽度设置为屏幕宽度
        window.setAttributes(p);

        // For an amount of 25.50, the label reads 支付25.50元.
        tv_money.setText("支付"+todopayMoney+"元");
    }

    private void pay() {
        // The 1 is passed as it stands. The id and password come from the last show() call and the
        // last six-character input.
        PayFactray.payOrder(mContext, 1, id, password, new CallBack() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // Any onSuccess response closes the dialog, whatever its code or message, and
                // nothing is shown to the user here.
                dismiss();
            }

            @Override
            public void onFinished() {

            }
        });

    }

}
