/*
 * Wraps the app's default shared preferences behind static getters and setters for one-time flags
 * and user choices. getInstance must run first with a context, because it is the only place the
 * preferences field is assigned and every other method dereferences that field. Each setter writes
 * one key and commits. Most setters store a fixed value, so those flags move one way only and
 * cannot be reset through this class.
 */
package com.baidu.beautyhunting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceStore {
    private static PreferenceStore instance = null;
    /**
     * This stays null until the first getInstance call, and any static getter or setter called
     * before then fails.
     */
    private static SharedPreferences preferences = null;

    /**
     * Only the first call's context is used. Later calls return the existing instance and ignore
     * their argument.
     */
    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore();
            preferences = PreferenceManager
                    .getDefaultSharedPreferences(context);
        }

        return instance;
    }

    public static void setTagGuideExtFlag(int i) {
        android.content.SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("created_showtagguideui_flag_ext", i);
        // commit writes to storage on the calling thread before returning.
        editor.commit();
    }

    public static void setChooseCity(String s) {
        android.content.SharedPreferences.Editor editor = preferences.edit();
        editor.putString("choosecity", s);
        editor.commit();
    }

    public static boolean isForceUploadVoice() {
        // No method here writes this key, so it reads false while the key is absent.
        return preferences.getBoolean("created_forceuploadvoice_flag", false);
    }

    public static boolean isShortcutCreated() {
        return preferences.getBoolean("created_shortcut_flag", false);
    }

    public static void setShortcutCreated() {
        android.content.SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("created_shortcut_flag", true);
        editor.commit();
    }

    public static boolean isShowNear() {
        return preferences.getBoolean("show_near", false);
    }

    public static void setShowNear() {
        android.content.SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("show_near", true);
        editor.commit();
    }

    public static boolean isPhotoFlow() {
        return preferences.getBoolean("photo_flow_flag", false);
    }

    public static void setPhotoFlow() {
        android.content.SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("photo_flow_flag", true);
        editor.commit();
    }

    public static int getTagGuideExtFlag() {
        // This reads 0 until setTagGuideExtFlag has stored a value.
        return preferences.getInt("created_showtagguideui_flag_ext", 0);
    }

    public static boolean isHomeGuideShown() {
        return preferences.getBoolean("created_showhomeguideui_flag", false);
    }

    public static void setHomeGuideShown() {
        android.content.SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("created_showhomeguideui_flag", true);
        editor.commit();
    }

    /**
     * It always stores 1, so getChooseCityPid returns 0 before the first call and 1 afterwards.
     */
    public static void setChooseCityPid() {
        android.content.SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("choosecitypid", 1);
        editor.commit();
    }

    public static int getChooseCityPid() {
        return preferences.getInt("choosecitypid", 0);
    }

    /**
     * Storing false flips isStartApp from its default of true. Nothing in this class stores true
     * again.
     */
    public static void setStartApp() {
        android.content.SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("start_app", false);
        editor.commit();
    }


    /**
     * Defaults to true when the key is absent; it reads true until setStartApp stores false.
     */
    public static boolean isStartApp() {
        // The default of true is used only when the key has never been written.
        return preferences.getBoolean("start_app", true);
    }

    /**
     * Follows the same one-way pattern as setStartApp, on a separate key: isStartApp182 reads true
     * until this runs.
     */
    public static void clearStartApp182() {
        android.content.SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("start_app_for182", false);
        editor.commit();
    }

    public static boolean isStartApp182() {
        return preferences.getBoolean("start_app_for182", true);
    }
}
