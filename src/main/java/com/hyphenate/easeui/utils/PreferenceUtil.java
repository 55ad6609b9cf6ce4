/*
 * Wraps the private SharedPreferences file "info" behind one static instance with typed get and
 * set helpers. init must run before getInstance, which returns null until then; later init calls
 * keep the first instance and its context. Each setter commits synchronously.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    private static PreferenceUtil preferenceUtil;

    private SharedPreferences preferences;

    private final String NAME = "info";

    private Context context;

    /**
     * The constructor is public, so extra instances can be built; they all open the same "info"
     * file.
     */
    public PreferenceUtil(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (preferenceUtil == null)
            preferenceUtil = new PreferenceUtil(context);
    }

    public static PreferenceUtil getInstance() {
        return preferenceUtil;
    }


    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void setInt(String key, int i) {
        // commit() writes on the calling thread and returns whether it succeeded; that result is
        // ignored here.
        preferences.edit().putInt(key, i).commit();
    }

    public String getString(String key) {
        // A missing key gives "" here, just as the one-argument getInt gives 0 and getBoolean
        // gives false.
        return preferences.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setString(String key, String s) {
        preferences.edit().putString(key, s).commit();
    }

    public void setBoolean(String key, boolean b) {
        preferences.edit().putBoolean(key, b).commit();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void clear() {
        // Removes every key in the "info" file, not only those set through this class.
        preferences.edit().clear().commit();
    }
}
