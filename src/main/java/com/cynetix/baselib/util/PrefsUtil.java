/*
 * Stores strings and Gson-serialized objects in the private "permanent_prefs" file, apart from the
 * default preferences returned by getDefaultPrefs. Each call opens that file by name, and every
 * write uses commit, which finishes on disk before returning and blocks the calling thread
 * meanwhile.
 */
package com.cynetix.baselib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * description :SharedPreferences存储工具
 */

public class PrefsUtil {
    /**
     * Shared by getObject and putObject so both directions use the same Gson settings.
     */
    public static Gson gson = new Gson();

    public static SharedPreferences getDefaultPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void removePref(Context context, final String prefName) {
        SharedPreferences preferences = context.getSharedPreferences("permanent_prefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(prefName);
        editor.commit();
    }

    public static void putString(Context context,String s, String data) {
        SharedPreferences preferences = context.getSharedPreferences("permanent_prefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(s, data);
        editor.commit();
    }

    public static String getString(Context context,String s) {
        SharedPreferences preferences = context.getSharedPreferences("permanent_prefs",
                Context.MODE_PRIVATE);
        // A missing key yields an empty string, never null.
        String data = preferences.getString(s, "");
        return data;
    }

    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        SharedPreferences preferences = context.getSharedPreferences("permanent_prefs",
                Context.MODE_PRIVATE);
        String data = preferences.getString(key, "");
        // Missing or empty values return null without calling Gson; a stored string that is not
        // valid JSON for clazz makes fromJson throw.
        if (!TextUtils.isEmpty(data)) {
            T t = gson.fromJson(data, clazz);
            return t;
        }
        return null;
    }

    public static void putObject(Context context, String key, Object t) {
        SharedPreferences preferences = context.getSharedPreferences("permanent_prefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, gson.toJson(t));
        editor.commit();
    }
}
