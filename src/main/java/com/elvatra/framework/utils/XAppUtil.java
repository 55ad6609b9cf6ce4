/*
 * Keyboard helpers: one toggles the soft keyboard through InputMethodManager, the other hides it
 * from the focused view's window.
 */
package com.elvatra.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class XAppUtil {
    public static void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the state, so calling it while the keyboard is up hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /** Hides the keyboard of the activity's focused view. */
    public static void closeSoftInput(Context context) {
        // A non-Activity context or no focused view leaves the keyboard alone.
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
