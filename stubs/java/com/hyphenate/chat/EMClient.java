// Replacement for the Hyphenate chat SDK's client: one login session in memory; a user already logged in must log out before another logs in.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final GroupManager groupManager = new GroupManager();
    String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void login(String user, String password, EMCallBack callBack) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            callBack.onError(1, "user name or password is empty");
        } else if (currentUser != null && !currentUser.equals(user)) {
            callBack.onError(2, currentUser + " is already logged in");
        } else {
            currentUser = user;
            callBack.onSuccess();
        }
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    public void logout(boolean unbindToken, EMCallBack callBack) {
        logout(unbindToken);
        callBack.onSuccess();
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public GroupManager groupManager() {
        return groupManager;
    }

    /** The replacement has one-to-one chats only, so there are no groups to load. */
    public static class GroupManager {
        public void loadAllGroups() {
        }
    }
}
