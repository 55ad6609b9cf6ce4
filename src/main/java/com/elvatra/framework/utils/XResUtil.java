package com.elvatra.framework.utils;

import android.content.Context;
import android.util.TypedValue;

public class XResUtil {
    /** Colour of a theme attribute such as colorPrimary. */
    public static int getAttrColor(Context context, int attrRes) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attrRes, value, true);
        return value.data;
    }
}
