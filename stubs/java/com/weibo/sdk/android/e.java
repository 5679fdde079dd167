// Stand-in for the Sina Weibo Android SDK 2.x (not served by any registry): e = Weibo, the app key holder.
package com.weibo.sdk.android;

/**
 * Holds the app key and redirect URL of the one shared Weibo client. {@link #a(String, String)}
 * (getInstance) and {@link Weibo#getInstance(String, String)} return the same object.
 */
public class e {
	private String appKey;
	private String redirectUrl;

	e() {
	}

	/** getInstance: returns the shared client, updated to the given key and redirect URL. */
	public static e a(String appKey, String redirectUrl) {
		return Weibo.getInstance(appKey, redirectUrl);
	}

	final void set(String appKey, String redirectUrl) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
	}

	public final String getAppKey() {
		return appKey;
	}

	public final String getRedirectUrl() {
		return redirectUrl;
	}
}
