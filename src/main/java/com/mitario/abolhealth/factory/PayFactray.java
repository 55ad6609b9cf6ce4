/*
 * Starts paid actions against the backend and hands the server's reply to a payment SDK wrapper.
 * Each static method builds a ParamsMap and sends one request through x.http() with a loading
 * dialog. Its JSON callback checks "code", then switches on the type the caller passed in. Type 1
 * calls unionPay with the "data" string, type 2 copies the "data" object into a WeXinEntity for
 * wxPay, and type 3 calls aliPay with the "data" string; payVip and payOrder instead finish type 1
 * inside the app. The Context passed in must be an Activity, because every success branch casts it
 * to build PayUtils.
 */
package com.mitario.abolhealth.factory;

import android.app.Activity;
import android.content.Context;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.utils.CustomDialogUtil;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.x;
import com.elvatra.pay.PayEntity;
import com.elvatra.pay.PayUtils;
import com.elvatra.pay.WeXinEntity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Holds no state: every method is static and independent, so they may be called in any order.
 */
public class PayFactray {

    /**
     * 充值
     *
     * @param context
     * @param money
     * @param type
     */
    public static final void payTopUp(final Context context, String money, final int type) {
        // The amount is sent exactly as the caller's string, alongside the numeric type.
        ParamsMap params = new ParamsMap();
        params.put("money", money);
        params.put("type", type);
        // The request is a GET, and the loading dialog is created before the request and handed to
        // the http layer with it.
        x.http().get(context, "index.php/app/yypayment/userrecharge.html", params, CustomDialogUtil.showLoadDialog(context, "调取支付..."), new XCallback.XCallbackJson() {
            @Override
            public void onSuccess(JSONObject object) {
                // org.json's optInt yields 0 when "code" is absent or not numeric, so such a reply
                // takes the success path; any non-zero code is dropped here with no message to the
                // user.
                if (object.optInt("code") == 0) {
                    // Throws ClassCastException if the caller passed a Context that is not an
                    // Activity, such as the application context.
                    PayUtils payUtils = new PayUtils((Activity) context);
                    // The route comes from the method argument, not from the reply, so the
                    // server's data must match the route the caller chose; a type outside 1 to 3
                    // makes no payment call at all.
                    switch (type) {
                        case 1:
                            payUtils.unionPay(object.optString("data"));
                            break;
                        case 2:
                            // optJSONObject gives null when "data" is missing or is not an object,
                            // and in that case the callback ends without starting a payment.
                            if (object.optJSONObject("data") == null) {
                                return;
                            }
                            // Each field is copied from the "data" object as a string; the key
                            // "package" goes into packageValue, and a missing key gives an empty
                            // value rather than an exception.
                            WeXinEntity weXinEntity = new WeXinEntity();
                            weXinEntity.setAppid(object.optJSONObject("data").optString("appid"));
                            weXinEntity.setPartnerid(object.optJSONObject("data").optString("partnerid"));
                            weXinEntity.setNoncestr(object.optJSONObject("data").optString("noncestr"));
                            weXinEntity.setPackageValue(object.optJSONObject("data").optString("package"));
                            weXinEntity.setPrepayid(object.optJSONObject("data").optString("prepayid"));
                            weXinEntity.setSign(object.optJSONObject("data").optString("sign"));
                            weXinEntity.setTimestamp(object.optJSONObject("data").optString("timestamp"));
                            payUtils.wxPay(weXinEntity);
                            break;
                        case 3:
                            payUtils.aliPay(object.optString("data"));
                            break;
                    }
                }
            }

            // Left empty, so nothing runs after the request completes, whether it succeeded or
            // not.
            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 支付推广费
     *
     * @param context
     * @param type
     */
    public static final void payPromotion(Context context, final int type) {
        // Only the type is sent; the caller passes no amount here, so the sum is settled by the
        // server.
        ParamsMap params = new ParamsMap();
        params.put("type", type);
        // This is the same path that payVip uses, but it is requested with GET and carries no
        // password.
        x.http().get(context, "index.php/app/yyapp/setdistribut.html", params, CustomDialogUtil.showLoadDialog(context, "调取支付..."), new XCallback.XCallbackJson() {
            @Override
            public void onSuccess(JSONObject object) {
                // As in payTopUp, a non-zero code ends the callback silently.
                if (object.optInt("code") == 0) {
                    PayUtils payUtils = new PayUtils((Activity) context);
                    switch (type) {
                        case 1:
                            payUtils.unionPay(object.optString("data"));
                            break;
                        case 2:
                            if (object.optJSONObject("data") == null) {
                                return;
                            }
                            WeXinEntity weXinEntity = new WeXinEntity();
                            weXinEntity.setAppid(object.optJSONObject("data").optString("appid"));
                            weXinEntity.setPartnerid(object.optJSONObject("data").optString("partnerid"));
                            weXinEntity.setNoncestr(object.optJSONObject("data").optString("noncestr"));
                            weXinEntity.setPackageValue(object.optJSONObject("data").optString("package"));
                            weXinEntity.setPrepayid(object.optJSONObject("data").optString("prepayid"));
                            weXinEntity.setSign(object.optJSONObject("data").optString("sign"));
                            weXinEntity.setTimestamp(object.optJSONObject("data").optString("timestamp"));
                            payUtils.wxPay(weXinEntity);
                            break;
                        case 3:
                            payUtils.aliPay(object.optString("data"));
                            break;
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 支付 VIP
     *
     * @param context
     * @param type
     */
    public static final void payVip(Context context, final int type, String password, final CallBack callBack) {
        ParamsMap params = new ParamsMap();
        params.put("type", type);
        // The password is added only for type 1, the one route settled without a payment SDK; for
        // types 2 and 3 the password argument is not sent and may be null.
        if (type == 1) {
            params.put("password", password);
        }
        // Unlike payPromotion, this sends a POST to the same path.
        x.http().post(context, "index.php/app/yyapp/setdistribut.html", params, CustomDialogUtil.showLoadDialog(context, "调取支付..."), new XCallback.XCallbackJson() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object.optInt("code") == 0) {
                    PayUtils payUtils = new PayUtils((Activity) context);
                    switch (type) {
                        // Type 1 completes in the app: a PAY_SUCCESS PayEntity is posted to the
                        // default EventBus, then callBack is called, then the reply's "msg" is
                        // shown, so callBack must not be null for this route.
                        case 1:
                            PayEntity payEntity = new PayEntity();
                            payEntity.setStatus(PayEntity.Status.PAY_SUCCESS);
                            EventBus.getDefault().post(payEntity);
                            // The callback receives fixed arguments that carry nothing from the
                            // server's reply.
                            callBack.onSuccess(0, "sd", new Object());
                            XToastUtil.showToast(context, object.optString("msg"));
                            break;
                        case 2:
                            if (object.optJSONObject("data") == null) {
                                return;
                            }
                            WeXinEntity weXinEntity = new WeXinEntity();
                            weXinEntity.setAppid(object.optJSONObject("data").optString("appid"));
                            weXinEntity.setPartnerid(object.optJSONObject("data").optString("partnerid"));
                            weXinEntity.setNoncestr(object.optJSONObject("data").optString("noncestr"));
                            weXinEntity.setPackageValue(object.optJSONObject("data").optString("package"));
                            weXinEntity.setPrepayid(object.optJSONObject("data").optString("prepayid"));
                            weXinEntity.setSign(object.optJSONObject("data").optString("sign"));
                            weXinEntity.setTimestamp(object.optJSONObject("data").optString("timestamp"));
                            payUtils.wxPay(weXinEntity);
                            break;
                        case 3:
                            payUtils.aliPay(object.optString("data"));
                            break;
                    }
                } else {
                    // A non-zero code shows the server's "msg" as a toast, unlike the three
                    // methods that ignore failures.
                    XToastUtil.showToast(context, object.optString("msg"));
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 支付订单
     */
    public static final void payOrder(Context context, final int type, String ord_id, String password, final CallBack callBack) {
        ParamsMap params = new ParamsMap();
        params.put("type", type);
        params.put("ord_id", ord_id);
        // As in payVip, the password goes into the request only when type is 1.
        if (type == 1) {
            params.put("password", password);
        }
        x.http().post(context, "index.php/app/yyorder/orderpay.html", params, CustomDialogUtil.showLoadDialog(context, "调取支付..."), new XCallback.XCallbackJson() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object.optInt("code") == 0) {
                    PayUtils payUtils = new PayUtils((Activity) context);
                    switch (type) {
                        case 1:
                            // Type 1 posts the same PAY_SUCCESS event and calls callBack the same
                            // way as payVip, but it shows no toast.
                            PayEntity payEntity = new PayEntity();
                            payEntity.setStatus(PayEntity.Status.PAY_SUCCESS);
                            EventBus.getDefault().post(payEntity);
                            callBack.onSuccess(0, "sd", new Object());
                            break;
                        case 2:
                            if (object.optJSONObject("data") == null) {
                                return;
                            }
                            WeXinEntity weXinEntity = new WeXinEntity();
                            weXinEntity.setAppid(object.optJSONObject("data").optString("appid"));
                            weXinEntity.setPartnerid(object.optJSONObject("data").optString("partnerid"));
                            weXinEntity.setNoncestr(object.optJSONObject("data").optString("noncestr"));
                            weXinEntity.setPackageValue(object.optJSONObject("data").optString("package"));
                            weXinEntity.setPrepayid(object.optJSONObject("data").optString("prepayid"));
                            weXinEntity.setSign(object.optJSONObject("data").optString("sign"));
                            weXinEntity.setTimestamp(object.optJSONObject("data").optString("timestamp"));
                            payUtils.wxPay(weXinEntity);
                            break;
                        case 3:
                            payUtils.aliPay(object.optString("data"));
                            break;
                    }
                } else {
                    // A failed reply shows the server's "msg" to the user.
                    XToastUtil.showToast(context, object.optString("msg"));
                }
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 支付工单
     *
     * @param context
     * @param type
     */
    public static final void payWarkerWord(Context context, final int type, String tid, String tuid, String money) {
        // Sends type, tid, tuid and money as given, and the route switch below matches payTopUp's.
        ParamsMap map = new ParamsMap();
        map.put("type", type);
        map.put("tid", tid);
        map.put("tuid", tuid);
        map.put("money", money);
        // This is a GET request, and its reply is handled like payTopUp's, with non-zero codes
        // ignored.
        x.http().get(context, "index.php/app/yyapp/mqpay.html", map, CustomDialogUtil.showLoadDialog(context, "调取支付..."), new XCallback.XCallbackJson() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object.optInt("code") == 0) {
                    PayUtils payUtils = new PayUtils((Activity) context);
                    switch (type) {
                        case 1:
                            payUtils.unionPay(object.optString("data"));
                            break;
                        case 2:
                            if (object.optJSONObject("data") == null) {
                                return;
                            }
                            WeXinEntity weXinEntity = new WeXinEntity();
                            weXinEntity.setAppid(object.optJSONObject("data").optString("appid"));
                            weXinEntity.setPartnerid(object.optJSONObject("data").optString("partnerid"));
                            weXinEntity.setNoncestr(object.optJSONObject("data").optString("noncestr"));
                            weXinEntity.setPackageValue(object.optJSONObject("data").optString("package"));
                            weXinEntity.setPrepayid(object.optJSONObject("data").optString("prepayid"));
                            weXinEntity.setSign(object.optJSONObject("data").optString("sign"));
                            weXinEntity.setTimestamp(object.optJSONObject("data").optString("timestamp"));
                            payUtils.wxPay(weXinEntity);
                            break;
                        case 3:
                            payUtils.aliPay(object.optString("data"));
                            break;
                    }
                }
            }

            // Empty, like the other onFinished handlers, so no cleanup runs here.
            @Override
            public void onFinished() {

            }
        });
    }

}
