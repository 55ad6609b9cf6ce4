/*
 * Sends the home screen's network requests and turns the replies into callbacks, UI updates or
 * toasts: home page data, daily sign-in, weather, health entries, bank card verification and step
 * counts. Every request except the weather one goes through the framework's x.http() with an
 * XCallbackEntity, whose getTypeReference tells the parser to decode an XResult wrapping the
 * entity type; a response code of 0 counts as success. The weather request uses xUtils directly,
 * parses the reply itself and writes straight into the views it was given. The class has no
 * fields, so the static methods share no state and can be called in any order.
 */
package com.mitario.abolhealth.factory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elvatra.framework.XMeatUrl;
import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.x;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.dialog.CommconDialog;
import com.mitario.abolhealth.entity.EnteringEntity;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.HomeEntity;
import com.mitario.abolhealth.entity.WeatherEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class HomeFactory {
    /**
     * Fetches home page data for the given date and hands the HomeEntity to callbackEntity only
     * when the server reports code 0.
     */
    public static void getHome(final Context context, final String date, final XCallback.XCallbackEntity callbackEntity) {
        ParamsMap map = new ParamsMap();
        map.put("date", date);
        x.http().get(context, "index.php/app/yymember/gethomepage.html", map, new XCallback.XCallbackEntity<HomeEntity>() {
            @Override
            public TypeReference getTypeReference() {
                // Makes the framework decode the body as XResult<HomeEntity>, which yields the
                // code, message and entity passed to onSuccess.
                return new TypeReference<XResult<HomeEntity>>() {
                };
            }

            @Override
            public void onSuccess(int code, String message, HomeEntity homeEntity) {
                // A non-zero code is dropped silently: no toast is shown and callbackEntity is not
                // called.
                if (code == 0) {
                    callbackEntity.onSuccess(code, message, homeEntity);
                }
            }

            // Nothing is forwarded here, so callbackEntity never hears that the request ended,
            // whether it succeeded or failed.
            @Override
            public void onFinished() {

            }
        });
    }

    //每日签到
    public static void sign(final Context context, String type) {
        // Requests the daily sign-in of the given type; success shows a dialog with the server
        // message, and failure shows the message as a toast.
        ParamsMap map = new ParamsMap();
        map.put("type", type);
        x.http().get(context, "index.php/app/yymember/signin.html", map, new XCallback.XCallbackEntity<EnteringEntity>() {

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<EnteringEntity>>() {
                };
            }

            @Override
            public void onSuccess(int code, String message, EnteringEntity enteringEntity) {
                if (code == 0) {
                    // context is cast to Activity here and in onFinish, so sign must be called
                    // with an Activity or this line throws a ClassCastException.
                    final Dialog dialog = CommconDialog.getIntegral((Activity) context, message);
                    dialog.show();
                    // Posts an UPDATE_SLEEP event on the default EventBus right after the dialog
                    // is shown, so any subscribers can refresh after a successful sign-in.
                    EventEntity entity = new EventEntity();
                    entity.code = EventEntity.UPDATE_SLEEP;
                    EventBus.getDefault().post(entity);
                    // Closes the dialog about 2000 ms after it is shown, unless its screen is
                    // closing by then. The 1000 ms ticks do nothing.
                    new CountDownTimer(2000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            // 最后调用cancel()来停止计时器
                            if (!((Activity) context).isFinishing()) dialog.dismiss();
                            this.cancel();
                        }
                    }.start();
                } else {
                    // Any non-zero code, for example a second sign-in on the same day if the
                    // server rejects it, shows only the server message.
                    XToastUtil.showToast(context, message);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    //获取天气
    public static void getWeather(final Context context, String city, final TextView tv_rain, final SimpleDraweeView iv_sun, final TextView tv_sport) {
        // The city is appended to the query string exactly as passed, and the address goes through
        // XMeatUrl.getUrl before the request is built.
        final RequestParams params = new RequestParams(XMeatUrl.getUrl("http://api.jisuapi.com/weather/query?appkey=YOUR_APP_KEY&city=" + city));
        org.xutils.x.http().get(params, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String json) {
                try {
                    //利用fastjson解析
                    WeatherEntity weatherEntity = JSON.parseObject(json, WeatherEntity.class);
                    // The first pass runs only when error is 0 and results has at least one entry;
                    // every read below uses results.get(0).
                    if (weatherEntity.getError() == 0 && weatherEntity.getResults() != null && weatherEntity.getResults().size() > 0) {
                        if (weatherEntity.getResults().get(0).getWeather_data() != null) {
                            // Picks the night or day picture of the first weather_data entry using
                            // the local hour, so at 19:00 the night picture is used.
                            if (isNight()) {
                                iv_sun.setImageURI(weatherEntity.getResults().get(0).getWeather_data().get(0).getNightPictureUrl());
                            } else {
                                iv_sun.setImageURI(weatherEntity.getResults().get(0).getWeather_data().get(0).getDayPictureUrl());
                            }
                            // Shows the weather and wind joined by one space.
                            tv_rain.setText(weatherEntity.getResults().get(0).getWeather_data().get(0).getWeather() + " " + weatherEntity.getResults().get(0).getWeather_data().get(0).getWind());
                        }
                        if (weatherEntity.getResults().get(0).getIndex() != null) {
                            // Checks every index entry; if several have the title 运动, the last one
                            // wins, and if none match, tv_sport keeps its old text.
                            for (int i = 0; i < weatherEntity.getResults().get(0).getIndex().size(); i++) {
                                if (TextUtils.equals(weatherEntity.getResults().get(0).getIndex().get(i).getTitle(), "运动")) {
                                    tv_sport.setText(weatherEntity.getResults().get(0).getIndex().get(i).getTitle() + weatherEntity.getResults().get(0).getIndex().get(i).getZs());
                                }
                            }
                        }
                    }
                    //使用传统Json获取解析
                    JSONObject jsonObject = new JSONObject(json).getJSONObject("result");
                    // A second pass with org.json reads result.weather, winddirect and index and
                    // sets the same views again; a missing key throws and skips the rest.
                    JSONArray jsonArray = jsonObject.getJSONArray("index");
                    tv_rain.setText(jsonObject.getString("weather") + jsonObject.getString("winddirect"));
                    // Reads the index entry at position 1, so the array needs at least two
                    // elements or a JSONException ends the update here.
                    tv_sport.setText(jsonArray.getJSONObject(1).getString("iname") + jsonArray.getJSONObject(1).getString("ivalue"));
                    // Builds a mipmap name from the img field, for example img "3" looks up mt3 in
                    // this package.
                    iv_sun.setImageResource(context.getResources().getIdentifier("mt" + jsonObject.getString("img"), "mipmap", context.getPackageName()));
                } catch (Exception e) {
                    // Any parse error is only printed, so the views keep whatever the earlier
                    // steps had already set.
                    e.printStackTrace();
                }
            }

            // Network errors and cancellations are ignored, so the views are left unchanged.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //判断当前是否为夜间（18点到次日6点）
    private static boolean isNight() {
        // Returns true from 00:00 to 05:59 and from 18:00 to 23:59 in the device's default time
        // zone.
        boolean isNight = false;
        SimpleDateFormat formatter = new SimpleDateFormat("HH");
        Date date = new Date();
        int now = Integer.parseInt(formatter.format(date));
        // "HH" gives 00 to 23, so 17 gives false, while 18 and 5 give true; the checks against 0
        // and 24 never fail for this format.
        if ((now >= 0 && now < 6) || (now >= 18 && now < 24)) {
            isNight = true;
        }
        return isNight;
    }

    //录入数据
    public static void getEntering(final Context context, String type, String sz, String add_time, String note, String value1, String value2, String value3, String value4, final CallBack callBack) {
        // Records one health entry; sz is sent under the key is_sz, and value1 to value4 are sent
        // as passed.
        ParamsMap map = new ParamsMap();
        map.put("type", type);
        map.put("add_time", add_time);
        map.put("note", note);
        map.put("is_sz", sz);
        map.put("value1", value1);
        map.put("value2", value2);
        map.put("value3", value3);
        map.put("value4", value4);
        // callBack.onFinished is forwarded on every completion, but onSuccess only when the code
        // is 0.
        x.http().post(context, "https://www.health-app.example/index.php/app/yymember/adduserhealthy.html", map, new XCallback.XCallbackEntity<EnteringEntity>() {
            @Override
            public void onFinished() {
                callBack.onFinished();
            }

            @Override
            public void onSuccess(int code, String message, EnteringEntity enterings) {
                if (code == 0) {
                    callBack.onSuccess(code, message, enterings);
                } else {
                    // On a non-zero code the caller gets only onFinished, and the message is shown
                    // as a toast.
                    XToastUtil.showToast(context, message);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<EnteringEntity>>() {
                };
            }
        });

    }

    //录入体重数据
    public static void getEnterWeight(final Context context, String type, String sz, String add_time, String note, String value1, String value2, String value3, String value4, String value5,
                                      String value6,
                                      String value7,
                                      String value8,
                                      String value9,
                                      String value10, String sex, String age, final CallBack callBack) {
        // Works like getEntering on the same endpoint but also sends sex, age and value5 to
        // value10, for weight entries.
        ParamsMap map = new ParamsMap();
        map.put("type", type);
        map.put("add_time", add_time);
        map.put("note", note);
        map.put("is_sz", sz);
        map.put("sex", sex);
        map.put("age", age);
        map.put("value1", value1);
        map.put("value2", value2);
        map.put("value3", value3);
        map.put("value4", value4);
        map.put("value5", value5);
        map.put("value6", value6);
        map.put("value7", value7);
        map.put("value8", value8);
        map.put("value9", value9);
        map.put("value10", value10);
        x.http().post(context, "https://www.health-app.example/index.php/app/yymember/adduserhealthy.html", map, new XCallback.XCallbackEntity<EnteringEntity>() {
            @Override
            public void onFinished() {
                callBack.onFinished();
            }

            @Override
            public void onSuccess(int code, String message, EnteringEntity enterings) {
                if (code == 0) {
                    callBack.onSuccess(code, message, enterings);
                } else {
                    XToastUtil.showToast(context, message);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<EnteringEntity>>() {
                };
            }
        });

    }

    //添加银行卡
    public static void getAdd(final Context context, String real_name, String bankNum, String number, String verifyCode, final CallBack callBack) {
        // Sends the card holder name, card number, number and verification code (under the key
        // code) for bank card verification.
        ParamsMap map = new ParamsMap();
        map.put("real_name", real_name);
        map.put("bankNum", bankNum);
        map.put("number", number);
        map.put("code", verifyCode);
        x.http().post(context, "https://www.health-app.example/index.php/app/yymember/bankcodeverify.html", map, new XCallback.XCallbackEntity<Object>() {
            @Override
            public void onFinished() {
                callBack.onFinished();
            }

            @Override
            public void onSuccess(int code, String message, Object object) {
                if (code == 0) {
                    callBack.onSuccess(code, message, object);
                }
                // The server message is shown as a toast on every response, after
                // callBack.onSuccess when the code is 0.
                XToastUtil.showToast(context, message);
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<Object>>() {
                };
            }
        });
    }

    public static void uploadSteps(Context context, String step) {
        // Stamps the steps with today's date as yyyy-MM-dd in the default time zone and sends them
        // as type 1 with the count in value1.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String add_time = format.format(date);
        ParamsMap map = new ParamsMap();
        map.put("type", "1");
        map.put("value1", step);
        map.put("add_time", add_time);
        x.http().post(context, "index.php/app/yymember/adduserhealthy.html", map, new XCallback.XCallbackEntity<Object>() {
            @Override
            public TypeReference getTypeReference() {
                // No type reference is given, and the callbacks below are empty, so the reply is
                // never read and the caller learns nothing about the result.
                return null;
            }

            @Override
            public void onSuccess(int code, String message, Object result) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
