/*
 * Maps string keys to Activity classes so code can open a screen by key without naming its class.
 * Each start method looks the key up and, when it is not registered, shows the text set through
 * setToast instead of starting anything.
 */
package com.elvatra.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.elvatra.framework.x;

import java.util.HashMap;
import java.util.Map;

public class XActionUtil {
    /**
     * Registering a key again replaces the earlier class.
     */
    private Map<String, Class<? extends Activity>> map = new HashMap<>();
    private String toast;

    /**
     * 回到登录界面 标记
     */
    public static final String LOGIN = "login";

    public void add(String key, Class<? extends Activity> clazz) {
        map.put(key, clazz);
    }

    public Class<? extends Activity> getMap(String key) {
        return map.get(key);
    }

    public void startActivity(Context context, @Nullable Intent intent, String key) {
        // A null intent is replaced, so callers may pass extras or nothing.
        if (intent == null) intent = new Intent();
        Class<? extends Activity> clazz = map.get(key);
        if (clazz == null) {
            XToastUtil.showToast(context, toast);
        } else {
            intent.setClass(context, clazz);
            context.startActivity(intent);
        }
    }

    public void startActivity(Context context, String key) {
        Class<? extends Activity> clazz = map.get(key);
        if (clazz == null) {
            XToastUtil.showToast(context, toast);
        } else {
            context.startActivity(new Intent(context, clazz));
        }
    }

    public void appStartActivity(String key) {
        Class<? extends Activity> clazz = map.get(key);
        if (clazz == null) {
            XToastUtil.showToast(x.app(), toast);
        } else {
            Intent intent = new Intent(x.app(), clazz);
            // Starting from the application context needs NEW_TASK; CLEAR_TOP finishes activities
            // above an existing instance of the target.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            x.app().startActivity(intent);
        }
    }

    public void appStartActivity(Intent intent, String key) {
        Class<? extends Activity> clazz = map.get(key);
        if (clazz == null) {
            XToastUtil.showToast(x.app(), toast);
        } else {
            intent.setClass(x.app(), clazz);
            // setFlags overwrites any flags the caller put on the intent; the intent must not be
            // null.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            x.app().startActivity(intent);
        }
    }

    public void setToast(String toast) {
        this.toast = toast;
    }
}
