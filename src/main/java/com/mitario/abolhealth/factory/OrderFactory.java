/*
 * Static helpers that call the shop backend for orders, vouchers, likes, favourites, the user
 * profile and bank withdrawals. Each method builds a ParamsMap and makes one x.http() get or post
 * call. It then sends the reply to one or more of three places: the caller's CallBack, a toast, or
 * an EventBus event for subscribers elsewhere in the app. No state is shared between methods, so
 * they can be called in any order. A few add UI around the request: a confirm dialog, a loading
 * dialog, or a sticky event followed by launching ConfirmOrderActivity.
 */
package com.mitario.abolhealth.factory;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.utils.CustomDialogUtil;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.framework.x;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.activity.shop.ConfirmOrderActivity;
import com.mitario.abolhealth.dialog.CommconDialog;
import com.mitario.abolhealth.entity.BankEntity;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.WithdrawDepositEntity;
import com.mitario.abolhealth.entity.shop.CollectEntity;
import com.mitario.abolhealth.entity.shop.DianHuaEntity;
import com.mitario.abolhealth.entity.shop.MyVoucherEntity;
import com.mitario.abolhealth.entity.shop.OrderDetailsEntity;
import com.mitario.abolhealth.entity.shop.OrderInfoEntity;
import com.mitario.abolhealth.entity.shop.UserEntity;
import com.mitario.abolhealth.entity.shop.VoucherDetailsEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Has no fields and every method is static, so one call's result never affects another call.
 */
public class OrderFactory {

    /**
     * Sends orde_id to the urge endpoint and toasts the server msg whether or not the request
     * succeeded. Only code 0 also broadcasts an SX_DD_XQ EventEntity to EventBus subscribers. No
     * caller callback is taken, so the only results are the toast and that event.
     */
    public static void urgeorder(Context context,String orde_id) {
        ParamsMap map = new ParamsMap();
        map.put("orde_id", orde_id);
        x.http().post(context, "https://www.healthshop.example/index.php/app/yyorder/urgeorder.html", map, new XCallback.XCallbackEntity<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
              if(code == 0){
                  EventBus.getDefault().post(new EventEntity(EventEntity.SX_DD_XQ,""));
              }
              XToastUtil.showToast(context,msg);
            }

            @Override
            public TypeReference getTypeReference() {
                // No TypeReference is given here, and onSuccess reads only code and msg, never the
                // data argument.
                return null;
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Nothing is sent until the user confirms: the request is issued from the sure button only,
     * and cancel just closes the dialog without a network call.
     */
    public static void affirmcargo(Context context,String ordId) {
        CommconDialog.commonDialog(context, "请确认已收到货", new CommconDialog.OnDialogBack() {
            @Override
            public void sureClickListener(Dialog dialog) {
                ParamsMap map = new ParamsMap();
                map.put("ord_id",ordId);
                x.http().post(context, "https://www.healthshop.example/index.php/app/yyorder/affirmcargo.html", map, new XCallback.XCallbackEntity<Object>() {
                    @Override
                    public void onSuccess(int code, String msg, Object data) {
                        // On code 0, two events go out: the plain string event that setcomment
                        // also posts, then an SX_DD_XQ EventEntity. A fixed prompt is toasted in
                        // place of the server msg, which is shown only on a non-zero code.
                        if(code == 0){
                            EventBus.getDefault().post("订单列表");
                            XToastUtil.showToast(context,"请留下您的宝贵意见或建议");
                            EventBus.getDefault().post(new EventEntity(EventEntity.SX_DD_XQ,""));
                        }else{
                            XToastUtil.showToast(context,msg);
                        }
                    }

                    @Override
                    public TypeReference getTypeReference() {
                        return null;
                    }

                    @Override
                    public void onFinished() {

                    }
                });
                // The dialog is closed in the same click handler that issues the request, not from
                // inside onSuccess. So closing it does not depend on the reply arriving.
                dialog.dismiss();
            }

            @Override
            public void cancelClickListener(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches return-goods details for order_id. Every reply, including non-zero codes, is
     * forwarded to the caller unchanged along with onFinished, so the caller must check code
     * itself. It matches getorderinfo except for the endpoint.
     */
    public static void getTkinfo(Context context, String order_id, CallBack<OrderDetailsEntity> callBack) {
        ParamsMap map = new ParamsMap();
        map.put("order_id", order_id);
        x.http().get(context, "https://www.healthshop.example/index.php/app/yyorder/getreturngoodsinfo.html", map, new XCallback.XCallbackEntity<OrderDetailsEntity>() {

            @Override
            public void onSuccess(int code, String msg, OrderDetailsEntity entity) {
                callBack.onSuccess(code, msg, entity);
            }

            @Override
            public TypeReference getTypeReference() {
                // The anonymous subclass keeps the full generic type XResult<OrderDetailsEntity>
                // at runtime, which Jackson needs to deserialize into that nested type.
                return new TypeReference<XResult<OrderDetailsEntity>>() {
                };
            }

            @Override
            public void onFinished() {
                callBack.onFinished();
            }

        });
    }

    /**
     * Same forwarding pattern as getTkinfo: the caller receives every code and the parsed
     * OrderDetailsEntity, and handles non-zero codes itself.
     */
    public static void getorderinfo(Context context, String order_id, CallBack<OrderDetailsEntity> callBack) {
        ParamsMap map = new ParamsMap();
        map.put("order_id", order_id);
        x.http().get(context, "https://www.healthshop.example/index.php/app/yyorder/getorderinfo.html", map, new XCallback.XCallbackEntity<OrderDetailsEntity>() {

            @Override
            public void onSuccess(int code, String msg, OrderDetailsEntity entity) {
                callBack.onSuccess(code, msg, entity);
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<OrderDetailsEntity>>() {
                };
            }

            @Override
            public void onFinished() {
                callBack.onFinished();
            }

        });
    }

    /**
     * Requests the article of type "4" while the loading dialog from
     * CustomDialogUtil.showLoadDialog is handed to the request. Only code 0 reaches the caller's
     * onSuccess, and a failure shows no toast. In that case the caller receives only onFinished,
     * so it must not wait on onSuccess.
     */
    public final static void getDh(Context context, CallBack callBack) {
        ParamsMap params = new ParamsMap();
        params.put("type","4");
        x.http().get(context, "https://www.healthshop.example/index.php/app/yyarticle/getarticleinfo.html", params, CustomDialogUtil.showLoadDialog(context,"正在拨打..."), new XCallback.XCallbackEntity<DianHuaEntity>() {
            @Override
            public void onSuccess(int code, String msg, DianHuaEntity entity) {
                if (code == 0) {
                    callBack.onSuccess(code, msg, entity);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<DianHuaEntity>>() {
                };
            }

            @Override
            public void onFinished() {
                callBack.onFinished();
            }
        });
    }


    /**
     * Posts the data string exactly as the caller built it, with a loading dialog attached. On
     * code 0 the caller's onSuccess runs first, then the plain string event that affirmcargo also
     * sends. Any other code only toasts msg.
     */
    public static void setcomment(Context context, String data, CallBack callBack) {
        ParamsMap params = new ParamsMap();
        params.put("data",data);
        x.http().post(context, "https://www.healthshop.example/index.php/app/yyorder/setcomment.html", params, CustomDialogUtil.showLoadDialog(context,"正在提交..."), new XCallback.XCallbackEntity<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object result) {
                if (code == 0) {
                    callBack.onSuccess(code, msg, result);
                    EventBus.getDefault().post("订单列表");
                } else {
                    XToastUtil.showToast(context, msg);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return null;
            }

            // Left empty, so this method never calls callBack.onFinished. A caller gets no finish
            // notification from it, only onSuccess on code 0.
            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * 用户信息
     */

    public static void getUserInfo (Context context, CallBack cllBack) {
        // Posts an empty ParamsMap, so no parameters are sent. Only code 0 reaches
        // cllBack.onSuccess: other codes are dropped without a toast, while onFinished is still
        // forwarded.
        ParamsMap map = new ParamsMap();
        x.http().post(context, "https://www.healthshop.example/index.php/app/yymember/getmyinfo.html", map, new XCallback.XCallbackEntity<UserEntity>() {
            @Override
            public void onSuccess(int code, String msg, UserEntity entity) {
                if (code == 0) {
                    cllBack.onSuccess(code, msg, entity);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<UserEntity>>() {
                };
            }

            @Override
            public void onFinished() {
                cllBack.onFinished();
            }
        });
    }

    //我的代金券
    public final static void getmyvoucher(Context context, CallBack<MyVoucherEntity> callBack) {
        // Passes null instead of a ParamsMap, so the GET carries no parameters. A non-zero code
        // toasts msg instead of calling the caller's onSuccess.
        x.http().get(context, "https://www.healthshop.example/index.php/app/yymember/getmyvoucher.html", null, new XCallback.XCallbackEntity<MyVoucherEntity>() {
            @Override
            public void onSuccess(int code, String msg, MyVoucherEntity entity) {
                if (code == 0) {
                    callBack.onSuccess(code, msg, entity);
                } else {
                    XToastUtil.showToast(context, msg);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<MyVoucherEntity>>() {
                };
            }

            @Override
            public void onFinished() {
                callBack.onFinished();
            }
        });
    }

    /**
     * Loads voucher details for kid while a loading dialog is shown. As in getDh, a non-zero code
     * reaches the caller only as onFinished, with no toast.
     */
    public static void getVoucher(Context context, String kid, CallBack<VoucherDetailsEntity> callBack) {
        ParamsMap map = new ParamsMap();
        map.put("kid", kid);
        x.http().get(context, "https://www.healthshop.example/index.php/app/yyvoucher/getvoucher.html", map, CustomDialogUtil.showLoadDialog(context,"正在加载..."), new XCallback.XCallbackEntity<VoucherDetailsEntity>() {

            @Override
            public void onSuccess(int code, String msg, VoucherDetailsEntity entity) {
                if (code == 0) {
                    callBack.onSuccess(code, msg, entity);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<VoucherDetailsEntity>>() {
                };
            }

            @Override
            public void onFinished() {
                callBack.onFinished();
            }

        });
    }

    //点赞类型
    public static enum Type{
        /**
         * Each constant carries the integer that setlike sends as the type parameter: GOODS is 1,
         * CATEGORY is 2 and DUIHUAN is 3.
         */
        GOODS(1),
        CATEGORY(2),
        DUIHUAN(3);
        /**
         * Assigned only by the constructor and never changed afterwards, because the enum exposes
         * no setter.
         */
        private int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Sends type.getValue() together with kid; for example, Type.CATEGORY sends 2. The server msg
     * is toasted and the caller's onSuccess runs for every code, so the caller must decide success
     * from code. A null type throws NullPointerException at getValue before any request is made.
     */
    public final static void setlike(Context context, Type type, String kid, CallBack callback) {
        ParamsMap map = new ParamsMap();
        map.put("type",type.getValue());
        map.put("kid",kid);
        x.http().get(context, "https://www.healthshop.example/index.php/app/yygoods/setlike.html", map, new XCallback.XCallbackEntity<Object>() {

            @Override
            public void onSuccess(int code, String msg, Object data) {
                XToastUtil.showToast(context, msg);
                callback.onSuccess(code,msg,data);
            }

            @Override
            public TypeReference getTypeReference() {
                return null;
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }

    /**
     * Posts kid and, on code 0, hands the returned OrderInfoEntity to ConfirmOrderActivity through
     * a sticky event. A non-zero code toasts msg and opens nothing. It differs from sureJifen only
     * in the endpoint and the extra set on the Intent.
     */
    public static void govoucher(Context context, String kid){
        ParamsMap map = new ParamsMap();
        map.put("kid",kid);
        x.http().post(context, "https://www.healthshop.example/index.php/app/yyvoucher/govoucher.html", map, new XCallback.XCallbackEntity<OrderInfoEntity>() {
            @Override
            public void onSuccess(int code, String msg, OrderInfoEntity entity) {
                if(code == 0){
                    // Posted sticky, and before startActivity, because EventBus keeps the last
                    // sticky event of a type. A subscriber that registers after the activity
                    // starts still receives this entity.
                    EventBus.getDefault().postSticky(entity);
                    // sureJifen launches the same activity without this "type" extra, so the
                    // extra's presence is the only thing that separates the two launches.
                    context.startActivity(new Intent(context, ConfirmOrderActivity.class).putExtra("type","type"));
                }else{
                    XToastUtil.showToast(context,msg);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<OrderInfoEntity>>() {
                };
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Same flow as govoucher against the voucherorder endpoint. On code 0 the entity is posted
     * sticky and ConfirmOrderActivity is started with no extras; otherwise msg is toasted.
     */
    public static void sureJifen(Context context, String kid){
        ParamsMap map = new ParamsMap();
        map.put("kid",kid);
        x.http().post(context, "https://www.healthshop.example/index.php/app/yyvoucher/voucherorder.html", map, new XCallback.XCallbackEntity<OrderInfoEntity>() {
            @Override
            public void onSuccess(int code, String msg, OrderInfoEntity entity) {
                if(code == 0){
                    EventBus.getDefault().postSticky(entity);
                    context.startActivity(new Intent(context, ConfirmOrderActivity.class));
                }else{
                    XToastUtil.showToast(context,msg);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<OrderInfoEntity>>() {
                };
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取我的收藏
     */
    public static void getmycollect(final Context context, final XRecyclerViewAdapter adapter, String url, ParamsMap params, final XCallback.XCallbackEntity xCallbackEntity){
        // Posts to the caller's own url and params, then reshapes the reply before passing it on.
        // The content lists of all the CollectEntity items are merged into one flat list inside a
        // new XPage that keeps the original paging fields. For example, two entries holding 3 and
        // 2 content items give the caller a page whose data has 5 items.
        x.http().post(context, url, params, new XCallback.XCallbackEntity<XPage<CollectEntity>>() {
            @Override
            public void onSuccess(int code, String msg, XPage<CollectEntity> page) {
                // An error reply comes without a page, and then nothing more is done. page.getData()
                // and each content list are checked too.
                adapter.setShowNOData(true);
                // Because setShowNOData comes first, the adapter flag is set even when this
                // returns early for a missing page.
                if (page == null) return;
                // A raw XPage is used so its data can hold the flattened content items rather than
                // CollectEntity objects. Only page, pageSize, total and totalPages are copied
                // across.
                XPage data = new XPage();//用来组装的数据
                data.setPage(page.getPage());
                data.setPageSize(page.getPageSize());
                data.setTotal(page.getTotal());
                data.setTotalPages(page.getTotalPages());
                List goodsEntity = new ArrayList();//用来组装的数据对象集合
                if(page.getData()!=null){
                    for (CollectEntity entity : page.getData()) {
                        if(entity.getContent()!=null && entity.getContent().size()>0) {
                            goodsEntity.addAll(entity.getContent());
                        }
                    }
                }
                data.setData(goodsEntity);
                // The caller's callback receives the flattened page, not the parsed one, and its
                // own getTypeReference is never consulted here.
                xCallbackEntity.onSuccess(code, msg, data);
                // The event carries the server's total, not the size of the flattened list. For
                // example, a total of 7 is posted even if this page produced 5 items.
                EventBus.getDefault().post(new EventEntity(EventEntity.MY_COLLECT_NUMBER,page.getTotal()));
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<XPage<CollectEntity>>>() {
                };
            }

            @Override
            public void onFinished() {
                // Forwarded even when onSuccess returned early, so the caller can finish its
                // loading state without data.
                xCallbackEntity.onFinished();
            }
        });
    }


    /**
     * Deletes the favourite kid and toasts msg for every reply. Only code 0 reaches the caller's
     * onSuccess, while onFinished is forwarded in both cases.
     */
    public static void delmycollect(Context context, String kid, CallBack callbackEntity) {
        ParamsMap map = new ParamsMap();
        map.put("kid",kid);
        x.http().post(context, "https://www.healthshop.example/index.php/app/yymember/delmycollect.html", map, new XCallback.XCallbackEntity<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                XToastUtil.showToast(context,msg);
                if(code == 0){
                    callbackEntity.onSuccess(code,msg,data);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return null;
            }

            @Override
            public void onFinished() {
                callbackEntity.onFinished();
            }
        });
    }

    /**
     * Uses XCallbackJson, so the reply arrives as a raw JSONObject and code, msg and data are read
     * with opt methods. With org.json, a missing code reads as 0 and therefore takes the success
     * branch; a missing msg reads as an empty string. data is passed to the caller as a string,
     * and msg is toasted for every reply.
     */
    public static void setBank(Context context, ParamsMap params, CallBack callBack) {
        x.http().post(context, "index.php/app/yyapp/setbank.html", params, new XCallback.XCallbackJson() {
            @Override
            public void onSuccess(JSONObject object) {
                if(object.optInt("code") == 0){
                    callBack.onSuccess(object.optInt("code"),object.optString("msg"),object.optString("data"));
                }
                XToastUtil.showToast(context,object.optString("msg"));

            }

            @Override
            public void onFinished() {
                callBack.onFinished();
            }
        });
    }

    /**
     * GETs with no parameters and forwards every reply, whatever its code, to the caller together
     * with onFinished.
     */
    public static void getDefaultBank(Context context, CallBack<BankEntity> callBack) {
        x.http().get(context, "index.php/app/yypayment/withdrawals_deposit.html", null, new XCallback.XCallbackEntity<BankEntity>() {
            @Override
            public void onSuccess(int code, String msg, BankEntity bankEntity) {
                callBack.onSuccess(code,msg,bankEntity);
              }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<BankEntity>>() {
                };
            }

            @Override
            public void onFinished() {
                callBack.onFinished();
            }
        });
    }

    /**
     * Copies four fields from the entity into the request. On code 0 three things happen in order:
     * the caller's onSuccess, a TX_CG EventEntity for subscribers, then
     * x.user().refreshUserInfo(). Any other code only toasts msg, and onFinished is forwarded in
     * both cases.
     */
    public static void withdrawalsConfirm(Context context, WithdrawDepositEntity entity, CallBack callBack) {
        ParamsMap params = new ParamsMap();
        params.put("bank_name",entity.getBank_name());
        params.put("bank_num",entity.getBank_num());
        params.put("money",entity.getMoney());
        params.put("pay_passwoerd",entity.getPay_passwoerd());
        x.http().post(context, "index.php/app/yypayment/withdrawals_confirm.html", params, new XCallback.XCallbackEntity<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object object) {
                if(code == 0){
                    callBack.onSuccess(code,msg,object);
                    EventBus.getDefault().post(new EventEntity(EventEntity.TX_CG,""));
                    x.user().refreshUserInfo();
                }else{
                    XToastUtil.showToast(context,msg);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return null;
            }

            @Override
            public void onFinished() {
                callBack.onFinished();
            }
        });
    }

    /**
     * Same pattern as delmycollect: msg is toasted for every reply, only code 0 reaches onSuccess,
     * and onFinished is always forwarded.
     */
    public static void delBank(Context context, String kid, CallBack callBack) {
        ParamsMap params = new ParamsMap();
        params.put("kid",kid);
        x.http().post(context, "index.php/app/yyapp/delbank.html", params, new XCallback.XCallbackEntity<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object object) {
                XToastUtil.showToast(context,msg);
                if(code == 0){
                    callBack.onSuccess(code,msg,object);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return null;
            }

            @Override
            public void onFinished() {
                callBack.onFinished();
            }
        });
    }
}
