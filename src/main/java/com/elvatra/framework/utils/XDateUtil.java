/*
 * Date text helpers built on a new SimpleDateFormat in the default locale each call, parsing text
 * to a Date and formatting epoch milliseconds.
 */
package com.elvatra.framework.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class XDateUtil {
    /** Null when text does not match format. */
    public static Date getDateByFormat(String text, String format) {
        try {
            // A new formatter per call means no SimpleDateFormat state is shared between threads.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Now as "yyyy-MM-dd HH:mm". */
    public static String getSystemTime() {
        return getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
    }

    public static String getStringByFormat(long millis, String format) {
        // For example, 0 with "yyyy-MM-dd" gives 1970-01-01 in UTC, or the day in the device's
        // zone.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Same result as getStringByFormat.
     */
    public static String getsj(long millis, String format) {
        return getStringByFormat(millis, format);
    }

    /**
     * Same result as getStringByFormat.
     */
    public static String getTime(long millis, String format) {
        return getStringByFormat(millis, format);
    }
}
