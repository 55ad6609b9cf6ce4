/*
 * Bottom dialog for choosing how to pay for a VIP purchase, reusing the same layout as the order
 * payment dialog. show stores the amount and displays it. The three method buttons set type and
 * uncheck each other. Submit validates the choice and checks the WeChat client for type 2. Type 1
 * then opens ZfVipDialog with the amount when is_paypass is "1", or SetPayPwdActivity otherwise.
 * Types 2 and 3 call PayFactray.payVip. Close only dismisses.
 */
package com.mitario.abolhealth.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.x;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.my.SetPayPwdActivity;
import com.mitario.abolhealth.factory.PayFactray;
import com.mitario.abolhealth.utils.ZfVipDialog;

import org.xutils.common.util.LogUtil;

public class PayVipDialog extends Dialog implements View.OnClickListener {

    private final View rootView;
    private final Activity mContext;
    /**
     * 0未选择，1银联支付，2微信支付，3支付宝支付
     */
    int type = 0;
    protected ImageView btnClose;
    protected TextView tvMoney;
    protected RadioButton rbUnionpay;
    protected RadioButton rbWxPay;
    protected RadioButton rbAlipay;
    protected LinearLayout popLayout;
    protected LinearLayout btnSubmit;
    /**
     * Amount set by show and passed on to ZfVipDialog for the type 1 path.
     */
    private String money;

    public PayVipDialog(Activity context) {
        super(context, R.style.AppTheme_bottomDialog);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.activity_pay_dialog, null);
        initView();
        setContentView(rootView);
    }


    /**
     * 初始化视图
     */
    private void initView() {
        tvMoney = rootView.findViewById(R.id.tv_money);
        btnClose = rootView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);
        rbUnionpay = rootView.findViewById(R.id.rb_unionpay);
        rbUnionpay.setOnClickListener(this);
        rbWxPay = rootView.findViewById(R.id.rb_wxPay);
        rbWxPay.setOnClickListener(this);
        rbAlipay = rootView.findViewById(R.id.rb_alipay);
        rbAlipay.setOnClickListener(this);
        popLayout = rootView.findViewById(R.id.pop_layout);
        btnSubmit = rootView.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }


    public void show(String money) {
        super.show();
        this.money = money;
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        Display d = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = win.getAttributes();
        // Full display width; the height is left to the layout.
        p.width = d.getWidth();
        win.setAttributes(p);
        tvMoney.setText(mContext.getString(R.string.payMoney, money));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnClose) {
            dismiss();
        } else if (v.getId() == R.id.rb_unionpay) {
            // Unchecking the other two buttons keeps one method checked, matching the type value.
            rbWxPay.setChecked(false);
            rbAlipay.setChecked(false);
            type = 1;
        } else if (v.getId() == R.id.rb_wxPay) {
            rbUnionpay.setChecked(false);
            rbAlipay.setChecked(false);
            type = 2;
        } else if (v.getId() == R.id.rb_alipay) {
            rbUnionpay.setChecked(false);
            rbWxPay.setChecked(false);
            type = 3;
        } else if (v.getId() == R.id.btn_submit) {
            // Without a chosen method, submit shows a toast and keeps the dialog open.
            if (type == 0) {
                XToastUtil.showToast(mContext, "请选择支付方式");
                return;
            }
            // Type 2 requires a usable WeChat client before any request is made.
            if (type == 2 && !isWXAppInstalledAndSupported()) {
                XToastUtil.showToast(getContext(), "没有安装微信客户端");
                return;
            }
            if (type == 1) {
                // With is_paypass "1" the type 1 path continues in ZfVipDialog; otherwise it opens
                // SetPayPwdActivity with type "12".
                if(TextUtils.equals(x.user().getUserInfo().is_paypass,"1")){
                    // 银联支付
                    ZfVipDialog yePayDialog = new ZfVipDialog(mContext);
                    yePayDialog.show(money);
                }else {
                    mContext.startActivity(new Intent(mContext, SetPayPwdActivity.class).putExtra("type","12"));
                }
            } else {
                // Types 2 and 3 pass the chosen type with an empty string as the third argument;
                // the callback ignores the result.
                PayFactray.payVip(mContext, type, "", new CallBack() {
                    @Override
                    public void onSuccess(int i, String s, Object o) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
            // Dismisses after every submit that passes validation, whichever branch ran.
            dismiss();
        }
    }

    /**
     * 判断微信客户端是否已安装且支持
     */
    private boolean isWXAppInstalledAndSupported() {
        // Creates and registers a new API object on each check; returns true only when installed
        // and supported.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getContext(), null);
        msgApi.registerApp("_id");

        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        LogUtil.e("判断微信客户端  " + sIsWXAppInstalledAndSupported);
        return sIsWXAppInstalledAndSupported;
    }

}
