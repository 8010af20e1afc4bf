/*
 * Wraps the private "loginToken" SharedPreferences file, fetched again through BaseApplication on
 * every call; writes are applied asynchronously with apply().
 */
package com.ralrenix.hsy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrenix.hsy.base.BaseApplication;

/**
 * Static access to the app's SharedPreferences file ("loginToken", as the older screens name it).
 * The type of the default passed to get() decides which getter is used.
 */
public class PreferenceHelper {

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("loginToken", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double, is stored as its toString text; putString with null
            // removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * The default decides the getter: after put("count", 3), get("count", 0) returns Integer 3;
     * any default not among the four primitive wrappers must be a String or null, or the cast
     * throws.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = prefs();
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // SharedPreferences throws ClassCastException when the stored value is not a String, so
        // the default's type must match how the value was put.
        return sp.getString(key, (String) defaultValue);
    }

    public static void remove(String... keys) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        // All removals go into one edit and are applied together.
        editor.apply();
    }
}
