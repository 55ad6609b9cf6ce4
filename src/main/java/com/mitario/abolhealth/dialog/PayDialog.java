/*
 * Bottom dialog for choosing a payment method for an order. A show overload stores the amount,
 * plus the order and id for the order flow. Clicks on the three method buttons set type and
 * uncheck the other two buttons. Submit checks that a method is chosen and, for type 2, that the
 * WeChat client is usable. Type 1 opens YePayDialog when is_paypass is "1" and SetPayPwdActivity
 * otherwise. Other types go to PayFactray, using payPromotion when there is no order and payOrder
 * when there is one. Closing with an id set opens OrderDetailsActivity and posts a QX_ZF event.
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
import com.mitario.abolhealth.activity.shop.OrderDetailsActivity;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.factory.PayFactray;
import com.mitario.abolhealth.utils.YePayDialog;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 * 支付方式选择
 */
public class PayDialog extends Dialog implements View.OnClickListener {

    private final View rootView;
    private final Activity mContext;
    /**
     * 0未选择，1银联支付，2微信支付，3支付宝支付
     */
    int type = 0;
    /**
     * Order number from the three-argument show; empty means the payPromotion branch at submit.
     */
    String order;
    private String id;
    private String money;
    protected ImageView btnClose;
    protected TextView tvMoney;
    protected RadioButton rbUnionpay;
    protected RadioButton rbWxPay;
    protected RadioButton rbAlipay;
    protected LinearLayout popLayout;
    protected LinearLayout btnSubmit;

    public PayDialog(Activity context) {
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

    /**
     * Sets only the display text; order, id and money keep their earlier values, so on a fresh
     * dialog submit takes payPromotion and close only dismisses.
     */
    public void show(String money) {
        super.show();
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        Display d = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = win.getAttributes();
        // Full display width; the height is left to the layout.
        p.width = d.getWidth();

        win.setAttributes(p);
        tvMoney.setText(mContext.getString(R.string.payMoney, money));
    }


    public void show(String order, String money, String id) {
        super.show();
        this.id = id;
        this.money = money;
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        Display d = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = win.getAttributes();
        p.width = d.getWidth();
        win.setAttributes(p);
        this.order = order;
        tvMoney.setText(mContext.getString(R.string.payMoney, money));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnClose) {
            // Only after the three-argument show sets id does closing open the order details and
            // post the QX_ZF event before dismissing.
            if (!TextUtils.isEmpty(id)) {
                Intent intent = new Intent(v.getContext(), OrderDetailsActivity.class)
                        .putExtra("key_id", id + "");
                mContext.startActivity(intent);

                EventBus.getDefault().post(new EventEntity(EventEntity.QX_ZF, ""));
            }

            dismiss();
        } else if (v.getId() == R.id.rb_unionpay) {
            // Each method click unchecks the other two buttons, so only one stays checked and type
            // always matches it.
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
            // A type of 0 means no method was picked yet; the dialog stays open.
            if (type == 0) {
                XToastUtil.showToast(mContext, "请选择支付方式");
                return;
            }
            // Type 2 needs the WeChat client installed and supporting the API; otherwise no
            // request is sent and the dialog stays open.
            if (type == 2 && !isWXAppInstalledAndSupported()) {
                XToastUtil.showToast(getContext(), "没有安装微信客户端");
                return;
            }
            if (type == 1) {
                // The type 1 path depends on the user's is_paypass flag: "1" opens YePayDialog
                // with order and money, and anything else opens SetPayPwdActivity with type "12".
                if(TextUtils.equals(x.user().getUserInfo().is_paypass,"1")){
                    // 银联支付
                    YePayDialog dialog = new YePayDialog(mContext);
                    dialog.show(order,money);
                }else {
                    mContext.startActivity(new Intent(mContext, SetPayPwdActivity.class).putExtra("type","12"));
                }
            } else {
                if (TextUtils.isEmpty(order)) {// 专区
                    PayFactray.payPromotion(mContext, type);
                } else {
                    PayFactray.payOrder(mContext, type, order, "", new CallBack() {
                        @Override
                        public void onSuccess(int i, String s, Object o) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                    // Clearing order sends a repeat submit on this instance to payPromotion unless
                    // show sets an order again.
                    order = null;
                }
            }
            // Reached on every submit that passes validation, including when SetPayPwdActivity was
            // opened instead of paying.
            dismiss();
        }
    }

    /**
     * 判断微信客户端是否已安装且支持
     */
    private boolean isWXAppInstalledAndSupported() {
        // A new API object is created and registered on each check; the result is true only when
        // the client is installed and supports the API.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getContext(), null);
        msgApi.registerApp("_id");

        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        LogUtil.e("判断微信客户端  " + sIsWXAppInstalledAndSupported);
        return sIsWXAppInstalledAndSupported;
    }

}
