/*
 * Keeps the signed-in user as one process-wide object, persisted in the "Info" preferences as a
 * Base64 string of the Java-serialized UserInfoEntity. The constructor restores it through read(),
 * login and refreshUserInfo replace it from server replies, and save() writes it back. Changes
 * reach the UI as the same UserInfoEntity posted on the default EventBus, with event_type set by
 * login and refresh. registerInstance() must run before x.Ext can hand this manager out.
 */
package com.elvatra.framework.member;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.elvatra.framework.XMeatUrl;
import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.utils.XActionUtil;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.x;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.cookie.DbCookieStore;

public class MemberManagerImpl implements MemberManager {
    /**
     * volatile so the double-checked test in registerInstance never sees a half-built object.
     */
    private static volatile MemberManagerImpl instance;

    private MemberManagerImpl() {
        read();
    }

    /**
     * Builds the instance under lock only once but hands it to x.Ext on every call, so calling it
     * again does no harm.
     */
    public static void registerInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new MemberManagerImpl();
                }
            }
        }
        x.Ext.setMemberManager(instance);
    }

    /**
     * Static initialisation sets this when the class loads, so it exists before registerInstance
     * locks on it although it is declared below.
     */
    private static final Object lock = new Object();

    private UserInfoEntity userInfo;

    @Override
    public void logOut(boolean isBack) {
        // A blank entity is saved instead of removing the key, so a later read() restores an empty
        // user rather than the old account; clearing the cookie store then stops the HTTP layer
        // from sending the old session's cookies.
        userInfo = new UserInfoEntity();
        save();
        DbCookieStore.INSTANCE.removeAll();
        Intent intent = new Intent();
        // appStartActivity adds NEW_TASK and CLEAR_TOP because it starts from the application
        // context.
        intent.putExtra("isBack", isBack);
        x.action().appStartActivity(intent, XActionUtil.LOGIN);
    }

    @Override
    public void login(final Context context, LoginType type, final UserInfoEntity entity, @Nullable Dialog dialog) {
        // Checked before any request; the caller's dialog is dismissed here because no request
        // will close it.
        if (TextUtils.isEmpty(entity.mobile) || TextUtils.isEmpty(entity.password)) {
            XToastUtil.showToast(context, "用户名或密码不能为空");
            if (dialog != null) dialog.dismiss();
            return;
        }
        ParamsMap params = new ParamsMap();
        params.put("username", entity.mobile);
        params.put("password", entity.password);
        x.http().post(context, XMeatUrl.getHostUrl() + "index.php/app/yyapp/login.html", params, dialog, new XCallback.XCallbackEntity<UserInfoEntity>() {

            @Override
            public void onSuccess(int code, String msg, UserInfoEntity result) {
                XToastUtil.showToast(context, msg);
                // The server message is shown whatever the code; only code 0 with a body replaces
                // the stored user.
                if (code == 0 && result != null) {
                    userInfo = result;
                    save();
                    // Set after save(), so the stored copy keeps the response's value while
                    // listeners get EVENT_LOGIN. refreshUserInfo is asynchronous, so
                    // notification() posts this login entity first and the refreshed one follows
                    // as EVENT_UPDATE.
                    userInfo.event_type = UserInfoEntity.Event.EVENT_LOGIN;
                    refreshUserInfo();
                    notification();
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<UserInfoEntity>>() {
                };
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void setUserInfo(UserInfoEntity userInfo) {
        setUserInfo(userInfo, true);
    }

    @Override
    public void setUserInfo(UserInfoEntity userInfo, boolean mustLogin) {
        // Null clears the user; otherwise the current token and uid are written into the caller's
        // object, so a profile from refreshUserInfo keeps the session whatever the reply holds.
        if (userInfo == null) {
            this.userInfo = new UserInfoEntity();
        } else {
            userInfo.token = getUserInfo().token;
            userInfo.uid = getUserInfo().uid;
            this.userInfo = userInfo;
        }
        // With mustLogin false the change lives only in memory until the next save().
        if (mustLogin) {
            save();
        }
    }

    @Override
    public UserInfoEntity getUserInfo() {
        // Falls back to storage, then to an empty entity, so the result is never null.
        if (userInfo == null) {
            read();
            if (userInfo == null) {
                userInfo = new UserInfoEntity();
            }
        }
        return userInfo;
    }

    @Override
    public void refreshUserInfo() {
        x.http().get(null, "index.php/app/yymember/getmyinfo.html", null, new XCallback.XCallbackEntity<UserInfoEntity>() {

            @Override
            public void onSuccess(int code, String msg, UserInfoEntity result) {
                if (code == 0 && result != null) {
                    // setUserInfo saves the profile with the kept token and uid, so the posted
                    // object is the stored one.
                    setUserInfo(result);
                    userInfo.event_type = UserInfoEntity.Event.EVENT_UPDATE;
                    EventBus.getDefault().post(userInfo);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<UserInfoEntity>>() {
                };
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void savePws(UserInfoEntity userInfo) {
        // A separate file from "Info", so logOut leaves remembered credentials in place; commit()
        // writes synchronously.
        SharedPreferences sharedPreferences = x.app().getSharedPreferences("UserPwd", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("mobile", userInfo.mobile);
        editor.putString("pwd", userInfo.password);
        editor.commit();
    }

    @Override
    public UserInfoEntity getPwd() {
        UserInfoEntity userInfo = new UserInfoEntity();
        SharedPreferences sharedPreferences = x.app().getSharedPreferences("UserPwd", Context.MODE_PRIVATE);
        userInfo.mobile = sharedPreferences.getString("mobile", "");
        userInfo.password = sharedPreferences.getString("pwd", "");
        return userInfo;
    }

    @Override
    public void notification() {
        if (userInfo == null) {
            userInfo = new UserInfoEntity();
        }
        // Subscribers get the live object, not a copy, so changes they make alter the manager's
        // state.
        EventBus.getDefault().post(userInfo);
    }

    @Override
    public boolean save() {
        SharedPreferences sharedPreferences = x.app().getSharedPreferences("Info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (userInfo == null) {
            editor.putString("userInfo", "");
            editor.commit();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out;
        try {
            out = new ObjectOutputStream(baos);
            out.writeObject(userInfo);
            String userInfoBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            editor.putString("userInfo", userInfoBase64);
            editor.commit();
            return true;
        } catch (IOException e) {
            editor.putString("userInfo", "");
            editor.commit();
        }
        return false;
    }

    /**
     * Returns false and leaves userInfo untouched when no data is stored (the stream header can't
     * be read), when the data is corrupt or when the stored class no longer matches.
     */
    private final boolean read() {
        SharedPreferences sharedPreferences = x.app().getSharedPreferences("Info", Context.MODE_PRIVATE);
        String userInfoBase64 = sharedPreferences.getString("userInfo", "");
        byte[] base64Bytes = Base64.decode(userInfoBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream in;
        try {
            in = new ObjectInputStream(bais);
            try {
                // A class mismatch such as InvalidClassException is an IOException and lands in
                // the catch below.
                userInfo = (UserInfoEntity) in.readObject();
                return true;
            } catch (ClassNotFoundException e) {
            }
        } catch (StreamCorruptedException e1) {

        } catch (IOException e1) {

        }
        return false;
    }
}
