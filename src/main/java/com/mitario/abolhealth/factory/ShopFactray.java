/*
 * Static methods that call the shop's HTTP endpoints and pass the results back through the
 * caller's CallBack. Each method puts its arguments into a ParamsMap and sends a GET or POST to a
 * fixed URL through x.http(), with an XCallbackEntity attached. That callback's getTypeReference
 * names the XResult shape to parse, and its onSuccess and onFinished decide what reaches the
 * caller. Methods differ in whether they keep only code 0, show the server message as a toast,
 * show a CustomDialogUtil loading dialog, or post EventBus events. The class keeps no state of its
 * own. getCalloffcause is the exception: it answers at once without any request.
 */
package com.mitario.abolhealth.factory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.utils.CustomDialogUtil;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.x;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.activity.shop.ConfirmOrderActivity;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.shop.AddressEntity;
import com.mitario.abolhealth.entity.shop.AdvEntity;
import com.mitario.abolhealth.entity.shop.CancelOrderEntity;
import com.mitario.abolhealth.entity.shop.CartEntity;
import com.mitario.abolhealth.entity.shop.GoodInfoEntity;
import com.mitario.abolhealth.entity.shop.GoodsCategoryEntitiy;
import com.mitario.abolhealth.entity.shop.GoodsSpecEntity;
import com.mitario.abolhealth.entity.shop.GoodsSpecPriceEntity;
import com.mitario.abolhealth.entity.shop.GradeEntity;
import com.mitario.abolhealth.entity.shop.OrderDetailsEntity;
import com.mitario.abolhealth.entity.shop.OrderInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商店工厂
 */

public class ShopFactray {

    /**
     * 分类数据展示
     */
    public static void getFl(final Context context, final CallBack cllBack) {
        // Requests only top-level categories: parent_id is always "0", so this method cannot ask
        // for the children of a given category.
        ParamsMap map = new ParamsMap();
        map.put("parent_id", "0");
        x.http().post(context, "http://www.shop-api.example/index.php/app/yygoods/getgoodscategory.html", map, new XCallback.XCallbackEntity<XPage<GoodsCategoryEntitiy>>() {
            @Override
            public void onFinished() {
                cllBack.onFinished();
            }

            @Override
            public void onSuccess(int code, String msg, XPage<GoodsCategoryEntitiy> entityXPage) {
                // Only code 0 reaches the caller's onSuccess. Any other code shows the server
                // message as a toast and the caller gets no onSuccess. onFinished is relayed by
                // its own override, separately from this branch.
                if (code == 0) {
                    cllBack.onSuccess(code, msg, entityXPage);
                } else {
                    XToastUtil.showToast(context, msg);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                // The anonymous TypeReference subclass keeps the full generic type
                // XResult<XPage<GoodsCategoryEntitiy>> at run time, which a plain Class could not
                // carry. It mirrors the XPage<GoodsCategoryEntitiy> parameter of this callback.
                return new TypeReference<XResult<XPage<GoodsCategoryEntitiy>>>() {
                };
            }
        });
    }
    /**
     * 获取广告列表
     */
    public static final void getadvList(Context context, String kid, final CallBack<List<AdvEntity>> callBack) {
        // The kid argument is sent under the name location, not kid.
        ParamsMap map = new ParamsMap();
        map.put("location", kid);
        x.http().get(context, "http://www.shop-api.example/index.php/app/yyarticle/getad.html", map, new XCallback.XCallbackEntity<XPage<AdvEntity>>() {
            @Override
            public void onSuccess(int code, String msg, XPage<AdvEntity> dataXPage) {
                // The caller receives only dataXPage.getData(), not the page itself. A null page
                // sends nothing, and the code is not checked, so a nonzero code with a page still
                // reaches the caller.
                if (dataXPage != null) callBack.onSuccess(code, msg, dataXPage.getData());
            }

            // This override is empty, so the caller's onFinished is never called for this request.
            // Callers must not wait on it to hide progress.
            @Override
            public void onFinished() {

            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<XPage<AdvEntity>>>() {
                };
            }
        });
    }

    public static final void getGoodsGrade(final Context context, String kid,
                                           final CallBack<GradeEntity> cllBack) {
        // The response is forwarded as it stands: every code, and a null entity too, goes to the
        // caller's onSuccess. The caller must check code itself.
        ParamsMap map = new ParamsMap();
        map.put("kid", kid);
        x.http().get(context, "http://www.shop-api.example/index.php/app/yygoods/getgoodsgrade.html",
                map, new XCallback.XCallbackEntity<GradeEntity>() {
                    @Override
                    public void onFinished() {
                        cllBack.onFinished();
                    }

                    @Override
                    public void onSuccess(int code, String msg,
                                          GradeEntity entity) {
                        cllBack.onSuccess(code, msg,
                                entity);
                    }

                    @Override
                    public TypeReference getTypeReference() {
                        return new TypeReference<XResult<GradeEntity>>() {
                        };
                    }
                });
    }

    public static final void setlike(final Context context, Type type, String gid, final CallBack cllBack) {
        // type.getValue() is sent, so Type.GOODS goes out as 1, CATEGORY as 2 and DUIHUAN as 3.
        // The gid argument is sent under the name kid.
        ParamsMap map = new ParamsMap();
        map.put("type", type.getValue());
        map.put("kid", gid);
        x.http().get(context, "http://www.shop-api.example/index.php/app/yygoods/setlike.html", map, new XCallback.XCallbackEntity() {
            @Override
            public void onFinished() {
                cllBack.onFinished();
            }

            @Override
            public void onSuccess(int code, String msg, Object object) {
                // The server message is shown as a toast on every response, success or not. The
                // caller then receives the code and decides for itself.
                XToastUtil.showToast(context, msg);
                cllBack.onSuccess(code, msg, object);
            }

            @Override
            public TypeReference getTypeReference() {
                return null;
            }
        });
    }

    public static final void immediatelybuy(final Context context, String kid, String goods_num, String spec_key, final CallBack cllBack) {
        // goods_num and spec_key are passed through as given. The loading dialog is created when
        // this call is made and is handed to the request.
        ParamsMap map = new ParamsMap();
        map.put("kid", kid);
        map.put("goods_num", goods_num);
        map.put("spec_key", spec_key);
        x.http().post(context, "http://www.shop-api.example/index.php/app/yyorder/immediatelybuy.html", map, CustomDialogUtil.showLoadDialog(context, "加载中..."),
                new XCallback.XCallbackEntity<OrderInfoEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, OrderInfoEntity pro) {
                        if (code == 0) {
                            //跳转到订单界面
                            EventBus.getDefault().postSticky(pro);
                            context.startActivity(new Intent(context, ConfirmOrderActivity.class));
                        } else {
                            XToastUtil.showToast(context, msg);
                        }
                        // The caller is notified for every code, after the navigation or the toast
                        // has already happened. On failure pro may carry nothing useful.
                        cllBack.onSuccess(code, msg, pro);
                    }

                    @Override
                    public TypeReference getTypeReference() {
                        return new TypeReference<XResult<OrderInfoEntity>>() {
                        };
                    }

                    @Override
                    public void onFinished() {
                        cllBack.onFinished();
                    }
                });
    }
    /**
     * 商城加入购物车
     */
    public static final void addcart(final Context context, String kid, String num, String key, final CallBack cllBack) {
        ParamsMap paramsMap = new ParamsMap();
        // The quantity goes out as num and the spec key as spec_key. immediatelybuy names the
        // quantity goods_num instead.
        paramsMap.put("kid", kid);
        paramsMap.put("num", num);
        paramsMap.put("spec_key", key);
        x.http().post(context, "http://www.shop-api.example/index.php/app/yygoods/addcart.html", paramsMap, CustomDialogUtil.showLoadDialog(context, "加载中..."), new XCallback.XCallbackEntity() {

            @Override
            public void onSuccess(int code, String msg, Object object) {
                if (code == 0) {
                    // On code 0 an EventEntity tagged JR_GWC with an empty string is broadcast
                    // with a plain, non-sticky post, so only subscribers registered at that moment
                    // receive it.
                    EventBus.getDefault().post(new EventEntity(EventEntity.JR_GWC, ""));
                }
                // The toast is shown for both outcomes, after any broadcast. The caller's
                // onSuccess follows and is also called for every code.
                XToastUtil.showToast(context, msg);
                cllBack.onSuccess(code, msg, object);
            }

            @Override
            public void onFinished() {
                cllBack.onFinished();
            }

            @Override
            public TypeReference getTypeReference() {
                return null;
            }
        });
    }
    public static final void getGoodsspec(Context context, String goodsid, final CallBack<List<GoodsSpecEntity>> cllBack) {
        ParamsMap map = new ParamsMap();
        {
            map.put("goods_id", goodsid);
            x.http().get(context, "http://www.shop-api.example/index.php/app/yygoods/getgoodsspec.html", map, new XCallback.XCallbackEntity<List<GoodsSpecEntity>>() {
                @Override
                public void onFinished() {
                    cllBack.onFinished();
                }

                @Override
                public void onSuccess(int code, String msg, List<GoodsSpecEntity> specs) {
                    // A nonzero code is dropped silently: there is no toast and no onSuccess, so
                    // the caller only ever sees onFinished.
                    if (code == 0) {
                        cllBack.onSuccess(code, msg, specs);
                    }

                }

                @Override
                public TypeReference getTypeReference() {
                    return new TypeReference<XResult<List<GoodsSpecEntity>>>() {
                    };
                }
            });
        }
    }

    /**
     * 获取选择的规格信息
     */
    public static final void getspecprice(Context context, String kid, String key, final CallBack<GoodsSpecPriceEntity> cllBack) {
        ParamsMap map = new ParamsMap();
        {
            map.put("kid", kid);
            // The same key value is sent twice, under key and under key_id. For example, key
            // "12_30" produces key=12_30 and key_id=12_30.
            map.put("key", key);
            map.put("key_id", key);
            x.http().get(context, "http://www.shop-api.example/index.php/app/yygoods/getGoodsDetails", map, new XCallback.XCallbackEntity<GoodsSpecPriceEntity>() {
                @Override
                public void onSuccess(int code, String msg, GoodsSpecPriceEntity price) {
                    // As in getGoodsspec, a failure produces neither a toast nor an onSuccess,
                    // only the forwarded onFinished.
                    if (code == 0) {
                        cllBack.onSuccess(code, msg, price);
                    }
                }

                @Override
                public void onFinished() {
                    cllBack.onFinished();
                }

                @Override
                public TypeReference getTypeReference() {
                    return new TypeReference<XResult<GoodsSpecPriceEntity>>() {
                    };
                }
            });
        }
    }

    /**
     * 获取商品详情
     */
    public static final void getGoodsDetails(Context context, String kid, String deal, final CallBack<GoodInfoEntity> cllBack) {
        ParamsMap map = new ParamsMap();
        map.put("kid", kid);
        // deal is sent under the name is_sec. The detail entity is passed through for every code
        // with no null check.
        map.put("is_sec", deal);
        x.http().get(context, "http://www.shop-api.example/index.php/app/yygoods/getgoodsdetails.html",
                map, new XCallback.XCallbackEntity<GoodInfoEntity>() {
                    @Override
                    public void onFinished() {
                        cllBack.onFinished();
                    }

                    @Override
                    public void onSuccess(int code, String msg,
                                          GoodInfoEntity goodInfoEntity) {
                        cllBack.onSuccess(code, msg,
                                goodInfoEntity);
                    }

                    @Override
                    public TypeReference getTypeReference() {
                        return new TypeReference<XResult<GoodInfoEntity>>() {
                        };
                    }
                });
    }
    /**
     * 收藏商品
     */
    public static final void collectgoods(final Context context, String specKey, String gid, final CallBack cllBack) {
        ParamsMap map = new ParamsMap();
        // specKey and gid go out as spec_key and gid; this endpoint uses gid where most others use
        // kid.
        map.put("spec_key", specKey);
        map.put("gid", gid);
        x.http().get(context, "http://www.shop-api.example/index.php/app/yymember/collectgoods.html", map, new XCallback.XCallbackEntity() {
            @Override
            public void onFinished() {
                cllBack.onFinished();
            }

            @Override
            public void onSuccess(int code, String msg, Object object) {
                // Success is reported only to the caller, with no toast. Failure is reported only
                // by a toast of the server message.
                if (code == 0) {
                    cllBack.onSuccess(code, msg, object);
                } else {
                    XToastUtil.showToast(context, msg);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return null;
            }
        });
    }
    /**
     * 获取搜索的关键字
     */
    public static final void getseek(Context context, final CallBack<List<String>> cllBack) {
        // A null ParamsMap is passed because the keyword request takes no parameters.
        x.http().get(context, "http://www.shop-api.example/index.php/app/yygoods/getseek", null,
                new XCallback.XCallbackEntity<List<String>>() {
                    @Override
                    public void onFinished() {
                        cllBack.onFinished();
                    }

                    @Override
                    public void onSuccess(int code, String msg, List<String> seekEntity) {
                        // The filter is on null only, and the code is ignored. An empty list still
                        // reaches the caller, and so does a non-null list that comes with a
                        // nonzero code.
                        if (seekEntity != null) {
                            cllBack.onSuccess(code, msg, seekEntity);
                        }
                    }

                    @Override
                    public TypeReference getTypeReference() {
                        return new TypeReference<XResult<List<String>>>() {
                        };
                    }
                });
    }
    /**
     * 购物车界面修改商品数量
     */
    public static final void getNumber(Context context, String gid, String number, final CallBack cllBack) {
        ParamsMap map = new ParamsMap();
        // gid goes out as kid and number as num. Both are strings, so the caller formats the
        // quantity, for example "3".
        map.put("kid", gid);
        map.put("num", number);
        x.http().get(context, "http://www.shop-api.example/index.php/app/yyorder/editcartnum.html", map,
                new XCallback.XCallbackEntity<Object>() {
                    @Override
                    public void onFinished() {
                        cllBack.onFinished();
                    }

                    @Override
                    public void onSuccess(int code, String msg,
                                          Object object) {
                        // A nonzero code is dropped with no toast. The XResult<Object> type
                        // reference means the data is not mapped to any entity.
                        if (code == 0) {
                            cllBack.onSuccess(code, msg, object);
                        }
                    }

                    @Override
                    public TypeReference getTypeReference() {
                        return new TypeReference<XResult<Object>>() {
                        };
                    }
                });
    }
    public static void getCartlist(Context context, final CallBack<List<CartEntity>> back) {
        // A null map means no parameters. The cart list and code go to the caller with no
        // filtering or null check.
        x.http().get(context, "http://www.shop-api.example/index.php/app/yygoods/getcartlist.html", null, new XCallback.XCallbackEntity<List<CartEntity>>() {
            @Override
            public void onFinished() {
                back.onFinished();
            }

            @Override
            public void onSuccess(int code, String msg, List<CartEntity> cartEntities) {
                back.onSuccess(code, msg, cartEntities);
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<List<CartEntity>>>() {
                };
            }
        });
    }

    //生成订单
    public static final void createOrder(final Context context, String kids, final CallBack<OrderInfoEntity> cllBack) {
        ParamsMap map = new ParamsMap();
        // All the selected ids are sent as the single string parameter kids, in whatever form the
        // caller built it.
        map.put("kids", kids);
        x.http().post(context, "http://www.shop-api.example/index.php/app/yyorder/createorder.html", map, CustomDialogUtil.showLoadDialog(context, "正在提交..."),
                new XCallback.XCallbackEntity<OrderInfoEntity>() {

                    @Override
                    public void onFinished() {
                        cllBack.onFinished();
                    }

                    @Override
                    public void onSuccess(int code, String msg,
                                          OrderInfoEntity entity) {
                        if (code == 0) {
                            // A code-0 response without an entity counts as a failure: a fixed
                            // toast is shown and onSuccess is skipped. Callers therefore only ever
                            // receive a non-null OrderInfoEntity.
                            if (entity == null) {
                                XToastUtil.showToast(context, "创建订单失败");
                                return;
                            }
                            cllBack.onSuccess(code, msg, entity);
                        } else {
                            // A nonzero code shows the server's own message instead of the fixed
                            // text used for the missing-entity case.
                            XToastUtil.showToast(context, msg);
                        }

                    }

                    @Override
                    public TypeReference getTypeReference() {
                        return new TypeReference<XResult<OrderInfoEntity>>() {
                        };
                    }
                });

    }

    public static final void getSouCang(Context context,String ids,final CallBack cllBack){
        ParamsMap map=new ParamsMap();
        // ids go out as goods_ids in a GET request that also shows a loading dialog. Only code 0
        // is forwarded, and a failure shows no toast.
        map.put("goods_ids", ids);
        x.http().get(context, "http://www.shop-api.example/index.php/app/yygoods/allcollectgoods.html",
                map, CustomDialogUtil.showLoadDialog(context, "正在提交..."),
                new XCallback.XCallbackEntity<Object>() {

                    @Override
                    public void onFinished() {
                        cllBack.onFinished();
                    }

                    @Override
                    public void onSuccess(int code, String msg,
                                          Object object) {
                        if (code == 0) {
                            cllBack.onSuccess(code,msg,object);
                        }

                    }

                    @Override
                    public TypeReference getTypeReference() {
                        return new TypeReference<XResult<Object>>() {
                        };
                    }
                });
    }
    /**
     * 购物车删除商品
     */
    public static final void delcartgoods(final Context context, String kid, final CallBack cllBack) {
        ParamsMap map = new ParamsMap();
        map.put("kid", kid);
        // This post has no loading dialog. On failure the server message is toasted and the
        // caller's onSuccess is not called.
        x.http().post(context, "http://www.shop-api.example/index.php/app/yygoods/delcartgoods.html", map,
                new XCallback.XCallbackEntity() {
                    @Override
                    public void onFinished() {
                        cllBack.onFinished();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Object object) {
                        if (code == 0) {
                            cllBack.onSuccess(code, msg, object);
                        } else {
                            XToastUtil.showToast(context, msg);
                        }

                    }

                    @Override
                    public TypeReference getTypeReference() {
                        return null;
                    }
                });

    }
    /**
     * 提交退货申请
     */
    public static void salesreturn(Context context, String redId, String cause, String type, final CallBack back) {
        ParamsMap map = new ParamsMap();
        // redId, cause and type are sent as red_id, reason and type. type is passed as a string,
        // unlike the Type enum used by setlike.
        map.put("red_id", redId);
        map.put("reason", cause);
        map.put("type", type);
        x.http().post(context, "http://www.shop-api.example/index.php/app/yyorder/salesreturn.html", map, CustomDialogUtil.showLoadDialog(context, "正在提交..."), new XCallback.XCallbackEntity<Object>() {
            @Override
            public void onFinished() {
                back.onFinished();
            }

            @Override
            public void onSuccess(int code, String msg, Object object) {
                if (0 == code) {
                    back.onSuccess(code, msg, object);
                    // The SX_QB_DD event is posted only on code 0, and only after the caller's
                    // onSuccess has returned, so the caller's own handling runs first.
                    EventBus.getDefault().post(new EventEntity(EventEntity.SX_QB_DD, ""));
                }
                // The toast goes through x.app() rather than the context that was passed in, and
                // it is shown for every code.
                XToastUtil.showToast(x.app(), msg);
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<Object>>() {
                };
            }
        });
    }

    /**
     * 获取取消订单或退货的理由列表
     */
    public static void getCalloffcause(Context context, String pos, final CallBack back) {
        // No request is made. Each call builds a new list of five CancelOrderEntity objects whose
        // key_id runs from 1 to 5, because the loop uses 1 ≤ i < 6.
        List<CancelOrderEntity> list = new ArrayList<>();
        // pos "2" selects the first set of reasons. Any other value, including null, selects the
        // second set, since TextUtils.equals(null, "2") is false.
        if (TextUtils.equals(pos, "2")) {
            for (int i = 1; i < 6; i++) {
                CancelOrderEntity entity = new CancelOrderEntity();
                entity.setKey_id(i);
                list.add(entity);
            }
            // Causes are set by index after the loop, so index i holds key_id i+1. For example,
            // list.get(4) has key_id 5 and the last reason in either set.
            list.get(0).setCause("拍错了，重拍");
            list.get(1).setCause("不想要了");
            list.get(2).setCause("错误或重复下单");
            list.get(3).setCause("更换或添加新商品");
            list.get(4).setCause("其他原因");
            // onSuccess is called synchronously with code 0 and an empty message. onFinished is
            // never called on this path.
            back.onSuccess(0, "", list);
        } else {
            for (int i = 1; i < 6; i++) {
                CancelOrderEntity entity = new CancelOrderEntity();
                entity.setKey_id(i);
                list.add(entity);
            }
            list.get(0).setCause("收到的商品与描述不符");
            list.get(1).setCause("商品质量问题");
            list.get(2).setCause("商品错发，漏发");
            list.get(3).setCause("收到商品破损");
            list.get(4).setCause("其他原因");
            back.onSuccess(0, "", list);
        }
    }

    /**
     * 确认订单
     */
    public static void affirmorder(final Context context, ParamsMap map, @Nullable Dialog dialog, final CallBack cllBack) {
        // The caller supplies the whole ParamsMap, and map must not be null because toString is
        // called here. The dialog may be null, as the annotation allows, and is passed to the post
        // unchanged.
        Log.e("商品", map.toString());
        x.http().post(context, "http://www.shop-api.example/index.php/app/yyorder/affirmorder.html",
                map, dialog,
                new XCallback.XCallbackEntity() {
                    @Override
                    public void onFinished() {
                        cllBack.onFinished();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Object object) {
                        // Code 0 goes only to the caller, and other codes go only to a toast of
                        // the server message.
                        if (code == 0) {
                            cllBack.onSuccess(code, msg, object);
                        } else {
                            XToastUtil.showToast(context, msg);
                        }

                    }

                    @Override
                    public TypeReference getTypeReference() {
                        return null;
                    }
                });

    }



    /**
     * 获取订单详情
     */
    public static void getInfo(Context context, String order_id, final CallBack<OrderDetailsEntity> cllBack) {
        ParamsMap map = new ParamsMap();
        // Sends order_id and forwards the OrderDetailsEntity for every code, with no null check,
        // so the caller has to inspect code.
        map.put("order_id", order_id);
        x.http().get(context, "http://www.shop-api.example/index.php/app/yyorder/getorderinfo.html",
                map, new XCallback.XCallbackEntity<OrderDetailsEntity>() {
                    @Override
                    public void onFinished() {
                        cllBack.onFinished();
                    }

                    @Override
                    public void onSuccess(int code, String msg, OrderDetailsEntity object) {
                        cllBack.onSuccess(code, msg, object);
                    }

                    @Override
                    public TypeReference getTypeReference() {
                        return new TypeReference<XResult<OrderDetailsEntity>>() {
                        };
                    }
                });
    }


    /**
     * 修改收货地址
     */
    public static final void getDz(final Context context, String kid, String order_id, final CallBack cllBack) {
        ParamsMap map = new ParamsMap();
        // The order id goes out under the name ord_id, not order_id as in the order-info requests.
        map.put("kid", kid);
        map.put("ord_id", order_id);
        x.http().post(context, "http://www.shop-api.example/index.php/app/yyorder/setaddress.html", map,
                new XCallback.XCallbackEntity<Object>() {
                    @Override
                    public void onFinished() {
                        cllBack.onFinished();
                    }

                    @Override
                    public void onSuccess(int code, String msg,
                                          Object object) {
                        // Only code 0 reaches the caller, and failures are shown as a toast of the
                        // server message.
                        if (code == 0) {
                            cllBack.onSuccess(code, msg, object);
                        } else {
                            XToastUtil.showToast(context, msg);
                        }
                    }

                    @Override
                    public TypeReference getTypeReference() {
                        return new TypeReference<XResult<OrderInfoEntity>>() {
                        };
                    }
                });
    }

    /**
     * 获取订单详情
     */
    public static void getorderinfo(Context context, String order_id, final CallBack<OrderDetailsEntity> cllBack) {
        ParamsMap map = new ParamsMap();
        // Sends the same request to the same endpoint as getInfo and forwards the response in the
        // same way, with no filtering.
        map.put("order_id", order_id);
        x.http().get(context, "http://www.shop-api.example/index.php/app/yyorder/getorderinfo.html",
                map, new XCallback.XCallbackEntity<OrderDetailsEntity>() {
                    @Override
                    public void onFinished() {
                        cllBack.onFinished();
                    }

                    @Override
                    public void onSuccess(int code, String msg, OrderDetailsEntity object) {
                        cllBack.onSuccess(code, msg, object);
                    }

                    @Override
                    public TypeReference getTypeReference() {
                        return new TypeReference<XResult<OrderDetailsEntity>>() {
                        };
                    }
                });
    }

    /**
     * 设置地址为默认地址
     */
    public static void setAreaDef(final Context context, String kid, final CallBack cllBack) {
        ParamsMap map = new ParamsMap();
        // kid identifies the address to mark as default on the server.
        map.put("kid", kid);
        x.http().post(context, "http://www.shop-api.example/index.php/app/yyshipping/setmydefault.html",
                map, new XCallback.XCallbackEntity() {
                    @Override
                    public void onFinished() {
                        cllBack.onFinished();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Object object) {
                        // The caller is told only on code 0, but the server message is shown as a
                        // toast on both outcomes.
                        if (code == 0) {
                            cllBack.onSuccess(code, msg, object);
                        }
                        XToastUtil.showToast(context, msg);
                    }

                    @Override
                    public TypeReference getTypeReference() {
                        return null;
                    }
                });
    }

    public static void delshipping(final Context context, String kid, final CallBack cllBack) {
        ParamsMap map = new ParamsMap();
        // kid identifies the address to delete. The post has no loading dialog.
        map.put("kid", kid);
        x.http().post(context, "http://www.shop-api.example/index.php/app/yyshipping/delshipping.html",
                map, new XCallback.XCallbackEntity() {
                    @Override
                    public void onFinished() {
                        cllBack.onFinished();
                    }

                    @Override
                    public void onSuccess(int code, String msg, Object object) {
                        // On failure the caller's onSuccess is skipped and the server message is
                        // toasted instead.
                        if (code == 0) {
                            cllBack.onSuccess(code, msg, object);
                        } else {
                            XToastUtil.showToast(context, msg);
                        }
                    }

                    @Override
                    public TypeReference getTypeReference() {
                        return null;
                    }
                });
    }

    public static void addMyshipping(final Activity context, AddressEntity entity) {
        // The method takes an Activity and has no callback parameter, so it reports its result
        // only through a toast and an EventBus event. The entity's key_id is sent under the name
        // id.
        ParamsMap map = new ParamsMap();
        map.put("consignee", entity.getConsignee());
        map.put("city", entity.getCity());
        map.put("address", entity.getAddress());
        map.put("mobile", entity.getMobile());
        map.put("identity_num", entity.getIdentity_num());
        map.put("is_default", entity.getIs_default());
        map.put("id", entity.getKey_id());
        x.http().post(context, "https://www.shop-api.example/index.php/app/yyshipping/addmyshipping.html",
                map, CustomDialogUtil.showLoadDialog(context, "正在提交..."),
                new XCallback.XCallbackEntity() {
                    // This override is empty, so the loading dialog passed to the post is the only
                    // progress the user sees.
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(int code, String msg, Object object) {
                        // The server message is toasted first. The TJ_DZ_CG event is then posted,
                        // but only on code 0, so subscribers to that tag hear only of successful
                        // saves.
                        XToastUtil.showToast(context, msg);
                        if (code == 0) {
                            EventBus.getDefault().post(new EventEntity(EventEntity.TJ_DZ_CG, ""));
                        }
                    }

                    @Override
                    public TypeReference getTypeReference() {
                        return null;
                    }
                });
    }

    /**
     * Each constant holds the integer that setlike sends as the type parameter, and getValue
     * returns that integer.
     */
    public enum Type {
        GOODS(1),
        CATEGORY(2),
        DUIHUAN(3);

        private int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
