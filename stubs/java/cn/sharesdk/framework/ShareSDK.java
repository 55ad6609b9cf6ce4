// Stand-in for ShareSDK's entry point: nothing to set up, since no platform client is installed here.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static boolean isDebug() {
        return false;
    }
}
