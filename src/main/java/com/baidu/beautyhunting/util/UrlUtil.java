package com.baidu.beautyhunting.util;

import android.text.TextUtils;

/**
 * URL checks.
 */
public final class UrlUtil {

	private UrlUtil() {
	}

	/**
	 * True for a non-empty http or https address.
	 */
	public static boolean isValidUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		String lower = url.trim().toLowerCase();
		return lower.startsWith("http://") || lower.startsWith("https://");
	}
}
