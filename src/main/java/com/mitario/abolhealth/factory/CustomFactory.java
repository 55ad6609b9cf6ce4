/*
 * Sends member-side requests for custom categories, tasks, expert applications, profile info and a
 * system value. Most methods give x.http() an anonymous callback that treats code 0 as success and
 * forwards the parsed payload. addTask and apply take no callback and instead finish the calling
 * screen, which requires the Context to be an Activity. getSystemJF reads raw JSON and passes on a
 * single string. Toasting and forwarding of onFinished differ from method to method.
 */
package com.mitario.abolhealth.factory;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.member.UserInfoEntity;
import com.elvatra.framework.utils.CustomDialogUtil;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.x;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.entity.AddTaskEntity;
import com.mitario.abolhealth.entity.CategoryEntity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomFactory {

    public static void getCustomClass(Context context, String pid, final XCallback.XCallbackEntity callBack) {
        ParamsMap params = new ParamsMap();
        // A null or empty pid is left out of the request rather than sent as an empty value.
        if (!TextUtils.isEmpty(pid)) {
            params.put("pid", pid);
        }

        x.http().post(context, "index.php/app/yymember/getuserclass.html", params, new XCallback.XCallbackEntity<List<CategoryEntity>>() {
            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<List<CategoryEntity>>>() {
                };
            }

            @Override
            public void onSuccess(int code, String message, List<CategoryEntity> result) {
                if (code == 0) {
                    callBack.onSuccess(code, message, result);
                }
            }

            @Override
            public void onFinished() {

            }
        });


    }

    /**
     * Returns nothing and takes no callback; the caller sees success only through the screen
     * closing and the toast.
     */
    public static void addTask(Context context, AddTaskEntity entity) {
        ParamsMap params = new ParamsMap();

        params.put("title", entity.getTitle());
        params.put("start_time", entity.getStart_time());
        params.put("end_time", entity.getEnd_time());
        params.put("integral", entity.getIntegral());
        params.put("img", entity.getImg());
        params.put("content", entity.getContent());
        params.put("mid", entity.getMid());
        // kid is optional and is sent only when non-empty, while the other fields are sent as the
        // entity returns them.
        if (!TextUtils.isEmpty(entity.getKid())) {
            params.put("kid", entity.getKid());
        }

        // The extra argument is the dialog returned by CustomDialogUtil.showLoadDialog, created
        // here before the request is sent.
        x.http().post(context, "index.php/app/yymember/addtask.html", params, CustomDialogUtil.showLoadDialog(context, "提交中，请稍等..."), new XCallback.XCallbackEntity() {
            @Override
            public TypeReference getTypeReference() {
                // No payload type is given; only code and message are used.
                return null;
            }

            @Override
            public void onSuccess(int code, String message, Object result) {
                // On code 0 the context is cast to Activity and finished, so passing a
                // non-Activity Context throws ClassCastException here.
                if (code == 0) {
                    ((Activity) context).finish();
                }
                // The message is shown on success and failure alike.
                XToastUtil.showToast(context, message);
            }

            @Override
            public void onFinished() {

            }
        });


    }

    public static void finishTask(final Context context, String id, final XCallback.XCallbackEntity callbackEntity) {
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("task_id", id);

        x.http().post(context, "index.php/app/yymember/completetask.html", paramsMap, new XCallback.XCallbackEntity() {
            @Override
            public void onSuccess(int code, String message, Object result) {
                if (code == 0) {
                    callbackEntity.onSuccess(code, message, result);
                }
                // Shown for every response, after forwarding on success.
                XToastUtil.showToast(context, message);

            }

            @Override
            public TypeReference getTypeReference() {
                // The caller decides how the payload is parsed, so result has whatever type its
                // TypeReference names.
                return callbackEntity.getTypeReference();
            }

            @Override
            public void onFinished() {
                callbackEntity.onFinished();
            }
        });

    }

    public static void apply(final Context context, String num, String img_url) {
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("expert_num", num);
        paramsMap.put("expert_img", img_url);

        x.http().post(context, "index.php/app/yymember/applyforexpert.html", paramsMap, new XCallback.XCallbackEntity() {
            @Override
            public void onSuccess(int code, String message, Object result) {
                // Success finishes the calling Activity without a toast; only failures show the
                // server message.
                if (code == 0) {
                    ((Activity) context).finish();
                } else {
                    XToastUtil.showToast(context, message);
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

    }

    public static void getCustomInfo(final Context context, String mid, final XCallback.XCallbackEntity callbackEntity) {
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("mid", mid);

        // Requests profile data for mid; onFinished is forwarded, and only code 0 results reach
        // the caller.
        x.http().get(context, "index.php/app/yymember/getmyinfo.html", paramsMap, new XCallback.XCallbackEntity<UserInfoEntity>() {
            @Override
            public void onFinished() {
                callbackEntity.onFinished();
            }

            @Override
            public void onSuccess(int code, String message, UserInfoEntity result) {
                if (code == 0) {
                    callbackEntity.onSuccess(code, message, result);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<UserInfoEntity>>() {
                };
            }
        });

    }

    public static void getSystemJF(final Context context, final XCallback.XCallbackString callbackString) {
        x.http().get(context, "index.php/app/yymember/getfraction.html", null, new XCallback.XCallbackJson() {
            @Override
            public void onFinished() {
                callbackString.onFinished();
            }

            @Override
            public void onSuccess(JSONObject root) {
                // optInt returns 0 when code is missing or not numeric, so such a response is
                // taken as success.
                int code = root.optInt("code");
                if (code == 0) {
                    try {
                        // getJSONObject throws if data is absent or not an object; the exception
                        // is printed, and the caller's onSuccess is not called.
                        JSONObject jsonObject = root.getJSONObject("data");
                        // The value is read from a data key inside the outer data object;
                        // optString yields empty text rather than null if that inner key is
                        // missing.
                        callbackString.onSuccess(jsonObject.optString("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }
}
