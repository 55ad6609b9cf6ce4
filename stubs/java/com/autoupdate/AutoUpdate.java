// Stand-in for the update-check SDK: there is no update server, so every check completes with no update.
package com.autoupdate;

import android.app.Activity;

public class AutoUpdate {
    public static void uiUpdateAction(Activity activity, UICheckUpdateCallback callback) {
        callback.onCheckComplete();
    }
}
