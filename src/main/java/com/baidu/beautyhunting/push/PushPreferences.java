package com.baidu.beautyhunting.push;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push switch, on unless the user turned it off in the settings.
 */
public final class PushPreferences {
	private static PushPreferences instance;
	private final SharedPreferences prefs;

	private PushPreferences(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("push", Context.MODE_PRIVATE);
	}

	public static synchronized PushPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new PushPreferences(context);
		}
		return instance;
	}

	/** The token the push service gave this device; empty until it gives one. */
	public String getToken() {
		return prefs.getString("token", "");
	}

	public boolean isEnabled() {
		return prefs.getBoolean("enabled", true);
	}

	public void setEnabled(boolean enabled) {
		prefs.edit().putBoolean("enabled", enabled).commit();
	}
}
