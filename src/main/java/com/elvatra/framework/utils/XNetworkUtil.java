package com.elvatra.framework.utils;

import android.widget.Toast;

import com.elvatra.framework.x;

/** The "no network" notice that NetworkStateReceiver shows and hides. */
public class XNetworkUtil {
    private static Toast toast;

    public static void show() {
        dismiss();
        toast = Toast.makeText(x.app(), "网络连接不可用", Toast.LENGTH_LONG);
        toast.show();
    }

    public static void dismiss() {
        if (toast != null) toast.cancel();
        toast = null;
    }
}
