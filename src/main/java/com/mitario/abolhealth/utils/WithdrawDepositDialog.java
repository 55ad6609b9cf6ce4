/*
 * Shows a full-width password dialog for a withdrawal and submits it as soon as six characters are
 * typed. The constructor inflates the layout and wires the close button, the password watcher and
 * the forgot-password link. It also makes the field take focus and raise the keyboard on every
 * show. show(WithdrawDepositEntity) stores the request and prints its amount. When the input
 * reaches six characters, the watcher writes it into that entity and withdraw() sends it through
 * OrderFactory.withdrawalsConfirm.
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
import com.elvatra.framework.utils.XToastUtil;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.my.money.XgZfMmActivity;
import com.mitario.abolhealth.entity.WithdrawDepositEntity;
import com.mitario.abolhealth.factory.OrderFactory;
import com.mitario.abolhealth.view.PasswordInputView;

public class WithdrawDepositDialog extends Dialog {
    private final Activity mContext;
    private final View rootView;
    private PasswordInputView passwordInputView;
    private TextView tv_money;
    private WithdrawDepositEntity withdrawDepositEntity;
    private TextView wj_mm;
    public WithdrawDepositDialog(Activity context) {
        super(context, R.style.DialogThemeNoTitle);
        this.mContext = context;
        // Inflated with no parent, so initView() can look up the views before setContentView
        // attaches them.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_with_dep_dialog, null);
        initView();
        setContentView(rootView);
        // Runs on every show, so a reopened dialog also focuses the password field and opens the
        // keyboard.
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
                // Fires on every edit, but only a length of exactly six submits, so a seventh
                // character or deleting back to five sends nothing. withdrawDepositEntity is set
                // only by show(WithdrawDepositEntity), so that overload must be used rather than
                // the plain show().
                if(s.toString().length()==6){
                    withdrawDepositEntity.setPay_passwoerd(s.toString());
                    withdraw();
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
     * Stores the entity before any typed password can reach it, then widens the window to the
     * screen width once it is shown.
     */
    public void show(WithdrawDepositEntity withdrawDepositEntity) {
        super.show();
        this.withdrawDepositEntity = withdrawDepositEntity;
        //获取对话框窗口
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);//显示在屏幕的位置
        //设置窗口大小
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth();//宽度设置为屏幕宽度
        window.setAttributes(p);

        // For a money value of 100, the label reads 提现100元.
        tv_money.setText("提现"+withdrawDepositEntity.getMoney()+"元");
    }

    private void withdraw() {
        OrderFactory.withdrawalsConfirm(mContext, withdrawDepositEntity, new CallBack() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                XToastUtil.showToast(mContext, msg);
                // The server message is toasted for every response, but only code 0 closes the
                // dialog; on any other code it stays open.
                if (code == 0) {
                    dismiss();
                }
            }

            @Override
            public void onFinished() {

            }
        });

    }

}
