package com.elvatra.framework.utils;

import android.content.Context;
import android.view.View;

public class XViewUtil {
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float sp2px(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** Height the view wants when measured unbounded; works before it is laid out. */
    public static int getViewHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /** Makes the view square: its height follows its width before the first draw. */
    public static void setWToH(View view) {
        new AutoSetWtoH(view);
    }
}
