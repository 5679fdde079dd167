// Stand-in for the Sina Weibo Android SDK 2.x (not served by any registry): Weibo under its real name.
package com.weibo.sdk.android;

/**
 * The shared Weibo client. The obfuscated {@link e#a(String, String)} returns this same instance.
 */
public class Weibo extends e {
	private static Weibo instance;

	private Weibo() {
	}

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null) {
			instance = new Weibo();
		}
		instance.set(appKey, redirectUrl);
		return instance;
	}
}
