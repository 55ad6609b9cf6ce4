// Stand-in for ShareSDK's third-party login listener.
package com.mitario.mob.share.login;

import java.util.HashMap;

public interface OnLoginListener {
    boolean onLogin(String platform, HashMap<String, Object> res);

    boolean onRegister(UserInfo info);
}
