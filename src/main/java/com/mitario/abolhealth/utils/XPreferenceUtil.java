package com.mitario.abolhealth.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrapper over the SharedPreferences file "info". Every setter writes with commit().
 */
public class XPreferenceUtil {
    private final String NAME = "info";
    private static XPreferenceUtil preferenceUtil;
    private Context context;
    private SharedPreferences preferences;

    /**
     * Public, so callers can make extra instances; all of them read and write the same "info"
     * file.
     */
    public XPreferenceUtil(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is kept. Later calls return that instance and ignore their
     * argument.
     */
    public static XPreferenceUtil init(Context context) {
        if (preferenceUtil == null) {
            preferenceUtil = new XPreferenceUtil(context);
        }
        return preferenceUtil;
    }

    /**
     * Returns null until init has run once.
     */
    public static XPreferenceUtil getInstance() {
        return preferenceUtil;
    }

    /**
     * 取int类型值
     *
     * @param key          标志
     * @param defaultValue 默认值
     * @return
     */
    public int getInt(String key,int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * 取int类型值
     *
     * @param key 标志
     *            默认值为0
     * @return
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    /**
     * 存入int类型值
     *
     * @param key   标志
     * @param value 值
     */
    public void setInt(String key, int value) {
        // commit() blocks the calling thread until the write finishes. The same applies to every
        // setter and both clear methods.
        preferences.edit().putInt(key, value).commit();
    }

    /**
     * 取String类型值
     *
     * @param key 标志
     * @return 默认值为""
     */
    public String getString(String key) {
        // A missing key reads as an empty string, not null.
        return preferences.getString(key, "");
    }

    /**
     * 取String类型值
     *
     * @param key          标志
     * @param defaultValue 默认值
     * @return
     */
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * 保存String类型值
     *
     * @param key   标志
     * @param value 值
     */
    public void setString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }



    /**
     * 保存boolean类型值
     *
     * @param key   标志
     * @param value 值
     */
    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    /**
     * 取boolean类型值
     *
     * @param key 标志
     * @return 默认值为false
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * 取boolean类型值
     *
     * @param key          标志
     * @param defaultValue 默认值
     * @return
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * 保存long类型值
     *
     * @param key   标志
     * @param value 值
     */
    public void setLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    /**
     * 取long类型值
     *
     * @param key 标志
     * @return 默认值为0
     */
    public long getLong(String key) {
        return preferences.getLong(key, 0l);
    }

    /**
     * 保存float类型值
     *
     * @param key   标志
     * @param value 值
     */
    public void setFloat(String key, float value) {
        preferences.edit().putFloat(key, value).commit();
    }

    /**
     * 取float类型值
     *
     * @param key 标志
     * @return 默认值为0
     */
    public float getFloat(String key) {
        return preferences.getFloat(key, 0f);
    }


    /**
     * Removes one key; a missing key leaves the file unchanged.
     */
    public void clear(String key) {
        preferences.edit().remove(key).commit();
    }

    /**
     * Wipes every key in "info", not only those written through this class.
     */
    public void clear() {
        preferences.edit().clear().commit();
    }

}
