package com.elvatra.framework.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class XToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Shows msg briefly; an empty or null msg (e.g. a missing server msg) shows nothing. Off the
     * main thread the toast is posted to it.
     */
    public static void showToast(final Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else MAIN.post(show);
    }
}
