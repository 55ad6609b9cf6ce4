package com.mitario.abolhealth.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Small number and text helpers shared by the lists.
 */
public class CommconUtils {

    /** The number in text, 0 when it is empty or not a whole number. */
    public static long toLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The value rounded half up to two decimals. */
    public static double get2Number(double value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** True when the text is only digits. */
    public static boolean isNumber(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    /** A mobile number with the middle four digits hidden, e.g. 138****5678. */
    public static String getHideNumber(String number) {
        if (number == null || number.length() < 7) return number;
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }
}
