// Stand-in for ShareSDK's third-party login helper: no platform client is installed here, so a login is refused with a toast and the listener is never told of one.
package com.mitario.mob.share.login;

import android.content.Context;
import android.widget.Toast;

public class LoginApi {
    private String platform;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOnLoginListener(OnLoginListener listener) {
    }

    public void login(Context context) {
        Toast.makeText(context, platform + " client is not installed", Toast.LENGTH_SHORT).show();
    }
}
