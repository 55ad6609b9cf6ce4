/*
 * Starts payments for an Activity over three channels: UnionPay by opening UnionPayActivity with a
 * transaction number, WeChat by sending a PayReq built from a WeXinEntity through a static IWXAPI
 * client, and Alipay by running PayTask.pay on a new thread. Every call first stamps the
 * instance's one PayEntity with its channel, but only the Alipay path sets a status and posts it
 * on EventBus here.
 */
package com.elvatra.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.elvatra.framework.utils.XToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class PayUtils {
    Activity context;

    public PayUtils(Activity context) {
        this.context = context;
    }

    PayEntity payEntity = new PayEntity();

    /**
     * Created on the first wxPay and then shared by all instances; later calls reuse it even with
     * another app id, and it is kept even if registration failed, so the next call skips
     * registration.
     */
    static IWXAPI iwxapi;

    static String Wx_APP_ID;

    public static String getWx_APP_ID() {
        return Wx_APP_ID;
    }

    //云闪付支付
    public void unionPay(String tn) {

        context.startActivity(new Intent(context, UnionPayActivity.class).putExtra("tn", tn));

    }

    //微信支付
    public void wxPay(final WeXinEntity entity) {
        payEntity.setPayType(PayEntity.PayType.Wx_PAY);

        if (entity == null) {
            XToastUtil.showToast(context, "调取微信支付失败");
            return;
        }

        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(context, entity.getAppid());

            boolean isRegister = iwxapi.registerApp(entity.getAppid());//将应用的appId注册到微信
            if (!isRegister) {
                XToastUtil.showToast(context, "调取微信支付失败");
                return;
            }

        }
        Wx_APP_ID = entity.getAppid();

        PayReq request = new PayReq();

        request.appId = entity.getAppid();//微信开放平台审核通过的应用APPID
        request.partnerId = entity.getPartnerid();//微信支付分配的商户号
        request.prepayId = entity.getPrepayid();//预支付订单号，app服务器调用“统一下单”接口获取
        request.packageValue = entity.getPackageValue();//根据财付通文档填写的数据和签名
        request.nonceStr = entity.getNoncestr();//随机字符串，不长于32位
        request.sign = entity.getSign();//根据微信开放平台文档对数据做的签名
        request.timeStamp = entity.getTimestamp();//时间戳


        iwxapi.sendReq(request);

    }

    public void aliPay(final String parameter) {

        payEntity.setPayType(PayEntity.PayType.ALI_PAY);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                String result = alipay.pay(parameter, true);

                PayResult payResult = new PayResult(result);
                String resultInfo = payResult.getResultStatus();

                // Alipay result codes: "9000" is success and "8000" is waiting for confirmation;
                // any other code, or a null status, falls to PAY_FAIL.
                if (TextUtils.equals(resultInfo, "9000")) {
                    LogUtil.e("支付宝返回数据  " + payResult);
                    payEntity.setStatus(PayEntity.Status.PAY_SUCCESS);
                } else if (TextUtils.equals(resultInfo, "8000")) {
                    payEntity.setStatus(PayEntity.Status.PAY_WAIT_CONFIRM);
                } else {
                    payEntity.setStatus(PayEntity.Status.PAY_FAIL);
                }
                // Posted on the worker thread; aliPay always posts the same payEntity object, so a
                // later call on this instance changes an entity already delivered.
                EventBus.getDefault().post(payEntity);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


}
