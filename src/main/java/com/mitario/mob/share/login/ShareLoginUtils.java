/*
 * Starts a third-party login for the named platform: ShareSDK is initialized, a LoginApi is given
 * the platform and a listener, then login runs.
 */
package com.mitario.mob.share.login;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * 第三方登录
 */

public class ShareLoginUtils {

    /**
     * 第三方登录
     *
     * @param context
     * @param platform 第三方平台
     */
    public static void login(Context context, String platform) {
        ShareSDK.initSDK(context);
        final LoginApi api = new LoginApi();
        //设置登录的平台后执行登录的方法
        api.setPlatform(platform);
        // Both callbacks ignore their arguments and always return true, so the user info and
        // result map are not used here.
        api.setOnLoginListener(new OnLoginListener() {
            public boolean onRegister(UserInfo info) {
                return true;

            }

            public boolean onLogin(String platform, HashMap<String, Object> res) {
                return true;
            }
        });
        api.login(context);
    }


}
