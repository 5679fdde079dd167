package com.baidu.beautyhunting;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Map;

/**
 * The app's own settings (preferences file "app"), read into memory by load().
 */
public final class AppPreferences {

    private static AppPreferences instance;

    private final SharedPreferences prefs;
    private Map<String, ?> values = Collections.emptyMap();

    private AppPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    /**
     * Reads the stored settings again; returns them.
     */
    public Map<String, ?> load() {
        values = prefs.getAll();
        return values;
    }
}
