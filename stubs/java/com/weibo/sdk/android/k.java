// Stand-in for the Sina Weibo Android SDK 2.x (not served by any registry): k = the authorization dialog error.
package com.weibo.sdk.android;

public class k extends Exception {
	private static final long serialVersionUID = 1L;

	public k(String message) {
		super(message);
	}
}
