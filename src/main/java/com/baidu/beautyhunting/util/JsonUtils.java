package com.baidu.beautyhunting.util;

import android.util.Log;

public final class JsonUtils {
	
	/**
	 * Returns null for blank input or when parsing throws. The exception is only logged.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T fromJson(String json, Class<T> c) {
		if (isBlank(json)) {
			return null;
		}
		com.a.a.s builder = new com.a.a.s();
		isBlank(null);
		
		com.a.a.k gson = builder.a();
		T t = null;
		try {
			t = (T) gson.a(json, c);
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
