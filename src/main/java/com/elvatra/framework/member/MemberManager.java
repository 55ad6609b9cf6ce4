/*
 * Contract for the signed-in member: logging in and out, reading, replacing and refreshing the
 * stored user, keeping saved credentials, and persisting. MemberManagerImpl.registerInstance runs
 * at application start.
 */
package com.elvatra.framework.member;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;

/**
 * The signed-in member: login, logout and the stored user.
 */
public interface MemberManager {
    enum LoginType {
        /**
         * The only login type.
         */
        MOBILE_NO
    }

    void logOut(boolean isBack);

    void login(Context context, LoginType type, UserInfoEntity entity, @Nullable Dialog dialog);

    void setUserInfo(UserInfoEntity userInfo);

    void setUserInfo(UserInfoEntity userInfo, boolean mustLogin);

    UserInfoEntity getUserInfo();

    void refreshUserInfo();

    void savePws(UserInfoEntity userInfo);

    UserInfoEntity getPwd();

    void notification();

    boolean save();
}
