package com.baidu.beautyhunting.util;

public final class StringHelper {

	/** True when the text holds something other than blanks and "null". */
	public static boolean isUsable(String s) {
		return s != null && s.trim().length() > 0 && !"null".equals(s.trim());
	}

	/** True for null or "". */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	// -- members added for callers (insert new members right below this line) --
}
