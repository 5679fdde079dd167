/*
 * Parses JSON into an instance of the given class with a default Gson. It returns null for null or
 * whitespace-only input, and also when parsing throws, after logging the error.
 */
package com.baidu.beautyhunting.util;

import android.util.Log;

public final class JsonUtils {
	
	@SuppressWarnings("unchecked")
	public static <T> T fromJson(String json, Class<T> c) {
		if (isBlank(json)) {
			return null;
		}
		com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
		isBlank(null);
		
		com.google.gson.Gson gson = builder.create();
		T t = null;
		try {
			t = gson.fromJson(json, c);
		} catch (Exception e) {
			Log.e("", "", e);
		}
		return t;
	}
	
	
	/** Returns true if string is null, empty, or whitespace only */
	private static boolean isBlank(String str) {
	    return str == null || "".equals(str.trim());
	}
}
