/*
 * Wraps fastjson to turn objects into JSON text and back into instances of a given class.
 */
package com.hyphenate.easeui.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public class JsonUtils {


    public static String getJsonString(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T getObject(Class<T> clazz, String jsonString) {
        // Null or empty text returns null without parsing.
        if (TextUtils.isEmpty(jsonString))
            return null;
        try {
            return JSON.parseObject(jsonString, clazz);
        } catch (Exception e) {
            // A parse failure yields a new default instance instead; null only if construction
            // itself fails.
            try {
                return clazz.newInstance();
            } catch (InstantiationException e2) {

            } catch (IllegalAccessException e2) {

            }
        }
        return null;
    }
}
