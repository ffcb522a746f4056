/*
 * Wraps one SharedPreferences file and its Editor for reading and writing ints and strings. Each
 * put commits synchronously before returning, and putAll writes a whole map in one commit. Getters
 * return the stored value or the given default.
 */
package com.here.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPrefsHelper {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Public and mutable; only the one-argument constructor reads it, so a change affects later
     * instances only.
     */
    public static int DEFAULT_MODE = Context.MODE_MULTI_PROCESS;

    public SharedPrefsHelper(Context context) {
        prefs = context.getSharedPreferences("spuserkey", DEFAULT_MODE);
        // One Editor is kept per helper and reused by every put call.
        editor = prefs.edit();
    }

    public SharedPrefsHelper(Context context, String spName, int mode) {
        prefs = context.getSharedPreferences(spName, mode);
        editor = prefs.edit();
    }

    /**
     * 存储 int
     */
    public void putInt(String key, Integer value) {
        // The Integer is unboxed, so a null value throws NullPointerException before anything is
        // written.
        editor.putInt(key, value).commit();
    }

    /**
     * 存储 String
     */
    public void putString(String key, String value) {
        editor.putString(key, value).commit();
    }

    /**
     * 批量存储 String
     **/
    public void putAll(Map<String, String> map) {
        for (String key : map.keySet()) {
            editor.putString(key, map.get(key));
        }
        // All entries are committed together, so the map is written in a single commit.
        editor.commit();
    }

    /**
     * 获取 int
     */
    public Integer getInt(String key, Integer defaultValue) {
        // The default is unboxed to int as well, so a null default throws.
        return prefs != null ? prefs.getInt(key, defaultValue) : defaultValue;
    }

    /**
     * 获取 String
     */
    public String getString(String key, String defaultValue) {
        return prefs != null ? prefs.getString(key, defaultValue) : defaultValue;
    }
}
