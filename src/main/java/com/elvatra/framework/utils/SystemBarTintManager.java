/*
 * Reads the status bar height once from the platform dimension resource when it is constructed and
 * hands it out through SystemBarConfig.
 */
package com.elvatra.framework.utils;

import android.app.Activity;

/** Gives the system bar sizes of an activity's display. */
public class SystemBarTintManager {
    private final SystemBarConfig config;

    public SystemBarTintManager(Activity activity) {
        config = new SystemBarConfig(activity);
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    public static class SystemBarConfig {
        private final int statusBarHeight;

        SystemBarConfig(Activity activity) {
            // Looks up the platform's status_bar_height dimension by name.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // A missing resource gives an id of 0, and the height is then 0.
            statusBarHeight = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }
}
