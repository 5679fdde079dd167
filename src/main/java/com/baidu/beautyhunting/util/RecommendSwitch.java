package com.baidu.beautyhunting.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the menu offers the app recommendation page. Kept in the "recommend" preferences and on
 * unless switched off there.
 */
public final class RecommendSwitch {

    private static RecommendSwitch instance;

    private final SharedPreferences prefs;

    private RecommendSwitch(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("recommend",
                Context.MODE_PRIVATE);
    }

    public static synchronized RecommendSwitch getInstance(Context context) {
        if (instance == null) {
            instance = new RecommendSwitch(context);
        }
        return instance;
    }

    public boolean isEnabled() {
        return prefs.getBoolean("enabled", true);
    }
}
