/*
 * Static facade over the default SharedPreferences, with one editor shared by all callers.
 * getInstance or init must run first, since only construction sets the static preferences and
 * editor. Puts are staged on that editor and written only by commit, so pending values from every
 * caller are committed together.
 */
package com.baidu.beautyhunting.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefs {
    private static volatile SharedPrefs instance = null;
    private static SharedPreferences preferences = null;
    private static SharedPreferences.Editor editor = null;

    private SharedPrefs(Context context) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            editor = preferences.edit();
        }
    }

    public static SharedPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPrefs.class) {
                // Double-checked under the class lock; the volatile field makes the published
                // instance visible to other threads.
                if (instance == null) {
                    instance = new SharedPrefs(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Same as getInstance, for callers that only need the facade ready.
     */
    public static void init(Context context) {
        getInstance(context);
    }

    public static boolean commit() {
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    public static boolean putInt(String name, int value) {
        // The editor returns itself, so the put methods report true; the value is not saved until
        // commit.
        return editor.putInt(name, value) != null;
    }

    public static boolean putLong(String name, long value) {
        return editor.putLong(name, value) != null;
    }

    public static boolean putString(String name, String value) {
        return editor.putString(name, value) != null;
    }

    public static boolean putBoolean(String name, boolean value) {
        return editor.putBoolean(name, value) != null;
    }

    public static int getInt(String key, int i) {
        return preferences.getInt(key, i);
    }

    public static long getLong(String key) {
        // Missing keys read as -1.
        return preferences.getLong(key, -1);
    }

    public static String getString(String key, String s) {
        return preferences.getString(key, s);
    }

    public static boolean getBoolean(String key, boolean b) {
        return preferences.getBoolean(key, b);
    }
}
