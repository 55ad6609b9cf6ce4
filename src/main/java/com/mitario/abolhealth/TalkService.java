/*
 * Logs the current user into the Hyphenate chat server each time the service is started, using the
 * user's uid as the username. After a successful login it loads the groups and conversations. The
 * first failure in a start triggers one logout followed by a fresh login. Binding to the service
 * returns no binder.
 */
package com.mitario.abolhealth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.elvatra.framework.member.UserInfoEntity;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.x;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

public class TalkService extends Service {
    private final String TAG = "TALK";
    private UserInfoEntity info;
    /**
     * Reset at every start, so each start allows at most one logout-and-relogin cycle.
     */
    private boolean retried;

    public TalkService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The user is read again on every start, so a later start logs in as whoever is current at
        // that moment.
        info = x.user().getUserInfo();
        retried = false;
        loginTalk();
        return super.onStartCommand(intent, flags, startId);
    }

    private void loginTalk() {
        // Concatenating with "" turns the uid into the username string.
        String name = info.uid + "";
        EMClient.getInstance().login(name, "<CHAT_PASSWORD>", new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded only after the server accepts the login.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("main", "登录聊天服务器成功！");
            }


            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.d("main", "登录聊天服务器失败！");
                // One logout and login again per start, so a lasting failure does not loop.
                if (!retried) {
                    retried = true;
                    // The flag is set before the relogin, so if that second login also fails,
                    // onError sees it as true and stops.
                    reLoginTalk();
                }
            }
        });
    }


    private void reLoginTalk() {
        EMClient.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The second attempt goes through the same login callback, so a further failure
                // only logs.
                loginTalk();
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                // A failed logout ends the retry, and its error text is shown as a toast through
                // the application context.
                XToastUtil.showToast(x.app(), s);
            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
