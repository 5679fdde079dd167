/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or an empty string if MD5 is
 * unavailable.
 */
package com.baidu.beautyhunting.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
	public static String md5(final String input) {
		String result = "";
		try {
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so hashes of non-ASCII text depend on
			// it.
			digest.update(input.getBytes());
			final byte[] messageDigest = digest.digest();
			final StringBuffer hexString = new StringBuffer("");
			for (int i = 0; i < messageDigest.length; i++) {
				// The signed byte is moved into 0..255 and padded to two digits: -1 gives "ff" and
				// 10 gives "0a".
				int h = messageDigest[i];
				if (h < 0) {
					h += 256;
				}
				if (h < 16) {
					hexString.append("0");
				}
				hexString.append(Integer.toHexString(h));
			}
			result = hexString.toString();
		} catch (final NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}
}
