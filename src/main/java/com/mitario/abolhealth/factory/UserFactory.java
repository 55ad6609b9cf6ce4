/*
 * Static helpers for account requests: registration, captcha codes, password, mobile and
 * payment-password changes, profile edits, real-name data, file upload and a few lookups. Each
 * helper fills a ParamsMap, sends it to a relative path through x.http() and handles the reply in
 * an anonymous XCallback.XCallbackEntity. That callback's getTypeReference decides whether the
 * data part of the reply is typed. Code 0 counts as success, and on it a helper starts a
 * countdown, finishes the calling Activity, refreshes the shared x.user() state or forwards to the
 * caller's callback. Helpers that cast context to Activity need an Activity passed in.
 */
package com.mitario.abolhealth.factory;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.ProgressCallBack;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.member.UserInfoEntity;
import com.elvatra.framework.utils.XJsonUtil;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.x;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.entity.GeneralizeEntity;
import com.mitario.abolhealth.entity.PhoneEntity;
import com.mitario.abolhealth.utils.TimeCountUtil;

import java.io.File;
import java.io.IOException;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFactory {

    /**
     * On code 0 this copies uid and token into the current user info and saves it, then replaces
     * the whole object with data, refreshes and notifies, opens MainActivity and finishes the
     * caller. context must therefore be an Activity. msg is toasted whether or not the code was 0.
     */
    public static void register(final Context context, String number,
                                String captcha, String password, String recommendUid) {
        ParamsMap map = new ParamsMap();
        map.put("number", number);
        map.put("captcha", captcha);
        map.put("password", password);
        map.put("recommendUid", recommendUid);
        x.http().post(context, "index.php/app/yyapp/phoneregister.html", map, new XCallback.XCallbackEntity<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String msg, UserInfoEntity data) {
                // A code-0 reply must carry data, because its fields are read directly. event_type
                // is set first, so the entity handed to setUserInfo already has the registration
                // event.
                if (code == 0){
                    data.event_type = UserInfoEntity.Event.EVENT_REG_MOBILE;
                    x.user().getUserInfo().uid = data.uid;
                    x.user().getUserInfo().token = data.token;
                    x.user().save();
                    x.user().setUserInfo(data);
                    x.user().refreshUserInfo();
                    x.user().notification();
                    context.startActivity(new Intent(context, MainActivity.class));
                    ((Activity)context).finish();
                }
                XToastUtil.showToast(context, msg);
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<UserInfoEntity>>() {};
            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Turns a raw JSON reply into one onSuccess call. With no TypeReference, only code and msg are
     * read through org.json. Otherwise Jackson maps the whole body to an XResult of the callback's
     * type. Example: {"msg":"x"} with a null reference gives onSuccess(0, "x", null), because
     * optInt falls back to 0, and callers here treat 0 as success. Parse errors are thrown to the
     * caller.
     */
    private static void onSuccessEntity(String json,
                                        XCallback.XCallbackEntity callback) throws JSONException, IOException {
        XResult result;
        TypeReference typeReference = callback.getTypeReference();
        if(typeReference == null){
            result = new XResult<>();
            JSONObject jsonObject = new JSONObject(json);
            result.code = jsonObject.optInt("code");
            result.msg = jsonObject.optString("msg");
        } else {
            result = (XResult) XJsonUtil.getObjectMapper().readValue(json, typeReference);
        }
        callback.onSuccess(result.code, result.msg, result.data);
    }
    /**
     * Walks every cookie in the store and keeps name to value in a map local to the call, so a
     * later cookie with the same name overwrites an earlier one. It logs each cookie's name,
     * domain and path at error level. Nothing outside the method changes.
     */
    @SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void responseUpdateCookieHttpURL(CookieStore ckStore){
        List<HttpCookie> ckList = ckStore.getCookies();
        Map<String,String> hashMap = new HashMap<String,String>();
        for (HttpCookie ck : ckList) {
            String cookieName = ck.getName();
            String cookieValue = ck.getValue();
            if(hashMap.size() != 0){

                String value=hashMap.get(cookieName);
                if(cookieValue.equals(value)){

                }else{

                }
            }
            hashMap.put(cookieName, cookieValue);

            Log.e("安博尔",ck.getName()+"---->"+ck.getDomain()+"------>"+ck.getPath());



        }
    }



    /**
     * url and params both come from the caller. Only code 0 starts timeCountUtil, and the server's
     * msg is toasted in every case.
     */
    public static final void sendMsgCode(final Context context, String url, ParamsMap map, final TimeCountUtil timeCountUtil){
        x.http().post(context, url, map, new XCallback.XCallbackEntity() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if(code == 0){
                    timeCountUtil.start();
                }
                XToastUtil.showToast(context, msg);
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

    /**
     * Same handling as sendMsgCode: the countdown starts only on code 0, and msg is always
     * toasted.
     */
    public static final void getCode(final Context context, String url, ParamsMap map, final TimeCountUtil timeCountUtil){
        x.http().post(context, url, map, new XCallback.XCallbackEntity() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if(code == 0){
                    timeCountUtil.start();
                }
                XToastUtil.showToast(context, msg);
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

    /**
     * Sends the old and new password. Code 0 finishes the calling Activity, and the toast appears
     * after finish() in every case.
     */
    public static void updatePwd(final Context context, String password, String newPassword) {
        ParamsMap map = new ParamsMap();
        map.put("password", password);
        map.put("newPassword", newPassword);
        x.http().post(context, "index.php/app/yyapp/updatepass.html", map, new XCallback.XCallbackEntity() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if(code == 0){
                    ((Activity)context).finish();
                }
                XToastUtil.showToast(context, msg);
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

    /**
     * Resets the password from phone number and captcha, with type fixed at "1". On code 0 the
     * caller, which must be an Activity, is finished.
     */
    public static void findPwd(final Context context, String number, String captcha, String password) {
        ParamsMap map = new ParamsMap();
        map.put("number", number);
        map.put("captcha", captcha);
        map.put("password", password);
        map.put("type", "1");
        x.http().post(context, "index.php/app/yyapp/changecode.html", map, new XCallback.XCallbackEntity() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if(code == 0){
                    ((Activity)context).finish();
                }
                XToastUtil.showToast(context, msg);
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

    /**
     * Changes the account's mobile number. The parameter name is "mobile" here, not "number" as in
     * the other phone helpers.
     */
    public static void updateMobile(final Context context, String mobile, String captcha) {
        ParamsMap map = new ParamsMap();
        map.put("mobile", mobile);
        map.put("captcha", captcha);
        x.http().post(context, "index.php/app/yymember/updateusernumber.html", map, new XCallback.XCallbackEntity() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if(code == 0){
                    ((Activity)context).finish();
                }
                XToastUtil.showToast(context, msg);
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

    /**
     * Uploads the file as multipart field "files" with no extra parameters, and ignores progress.
     * The caller's onSuccess gets the data string only on code 0, and a failure shows no toast.
     * onFinished is passed on whenever the framework calls it, so the caller should clean up
     * there.
     */
    public static void uploadFile(Activity context, String filePath, final XCallback.XCallbackString callback) {
        x.http().upload(context, "index.php/app/yyapp/upload_file.html", null, "files", new File(filePath), new ProgressCallBack() {

            @Override
            public void onProgress(long total, long current) {

            }
        }, new XCallback.XCallbackEntity<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                if(code == 0){
                    callback.onSuccess(data);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<String>>() {};
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }

    /**
     * Sends the caller's map as profile fields. It toasts first and starts refreshUserInfo only on
     * code 0. The typed UserInfoEntity in the reply is not used.
     */
    public static void editUserInfo(final Context context, ParamsMap map) {
        x.http().post(context, "index.php/app/yymember/updateuserinfo.html", map, new XCallback.XCallbackEntity<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String msg, UserInfoEntity data) {
                XToastUtil.showToast(context, msg);
                if(code == 0){
                    x.user().refreshUserInfo();
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<UserInfoEntity>>() {};
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Same request as the overload above. callback gets onSuccess only on code 0, after the
     * refresh is started, and it never gets onFinished.
     */
    public static void editUserInfo(final Context context, ParamsMap map, final XCallback.XCallbackEntity callback) {
        x.http().post(context, "index.php/app/yymember/updateuserinfo.html", map, new XCallback.XCallbackEntity<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String msg, UserInfoEntity data) {
                XToastUtil.showToast(context, msg);
                if(code == 0){
                    x.user().refreshUserInfo();
                    callback.onSuccess(code, msg, data);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<UserInfoEntity>>() {};
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends no parameters. It hands the typed PhoneEntity to the caller only on code 0, with no
     * toast on failure, and always passes onFinished on.
     */
    public static void getPhone(final Context context, final XCallback.XCallbackEntity callbackEntity) {
        x.http().post(context, "index.php/app/yymember/gethorline.html", null, new XCallback.XCallbackEntity<PhoneEntity>() {
            @Override
            public void onSuccess(int code, String msg, PhoneEntity data) {
                if(code == 0){
                    callbackEntity.onSuccess(code, msg, data);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<PhoneEntity>>() {};
            }

            @Override
            public void onFinished() {
                callbackEntity.onFinished();
            }
        });
    }

    /**
     * Unlike most helpers here, this one toasts only on failure. On code 0 the caller's onSuccess
     * runs before refreshUserInfo is started.
     */
    public static void setmyreal(final Context context, ParamsMap map, final CallBack callBack) {
        x.http().post(context, "index.php/app/yymember/setmyreal.html", map, new XCallback.XCallbackEntity() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if(code == 0){
                    callBack.onSuccess(code, msg, data);
                    x.user().refreshUserInfo();
                }else {
                    XToastUtil.showToast(context, msg);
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
     * The only captcha helper in this class that uses GET. The countdown and toast are handled as
     * in sendMsgCode.
     */
    public static final void changecodecaptcha(final Context context, ParamsMap map, final TimeCountUtil timeCountUtil) {
        x.http().get(context, "index.php/app/yyapp/changecodecaptcha.html", map, new XCallback.XCallbackEntity() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if (code == 0) {
                    timeCountUtil.start();
                }
                XToastUtil.showToast(context, msg);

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

    /**
     * Sends number, captcha and password by POST. The toast comes before finish(), and context must
     * be an Activity.
     */
    public static final void getXgZfmm(final Context context, String number, String captcha, String password) {
        ParamsMap map = new ParamsMap();
        map.put("number", number);
        map.put("captcha", captcha);
        map.put("password", password);
        x.http().post(context, "index.php/app/yyapp/changepaypassword.html", map, new XCallback.XCallbackEntity<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                XToastUtil.showToast(context, msg);
                if (code == 0){
                    ((Activity)context).finish();
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<Object>>() {};
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends an empty map rather than null. GeneralizeEntity goes to callBack on code 0, failures
     * get a toast, and onFinished is always passed on.
     */
    public static void getContent(final Context context, final CallBack callBack) {
        ParamsMap map = new ParamsMap();
        x.http().post(context, "index.php/app/yymember/getgeneralizecondition.html", map, new XCallback.XCallbackEntity
                <GeneralizeEntity>() {
            @Override
            public void onSuccess(int code, String msg, GeneralizeEntity data) {
                if(code == 0){
                    callBack.onSuccess(code, msg, data);
                }else {
                    XToastUtil.showToast(context, msg);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<GeneralizeEntity>>() {};
            }

            @Override
            public void onFinished() {
                callBack.onFinished();
            }
        });
    }
}
