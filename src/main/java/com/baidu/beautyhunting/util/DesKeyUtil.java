package com.baidu.beautyhunting.util;

/**
 * Derives the 8-byte DES key for a log pack from the pack's data.
 */
public final class DesKeyUtil {

	public static String getKey(String data) {
		return Md5Util.md5(data == null ? "" : data).substring(0, 8);
	}
}
