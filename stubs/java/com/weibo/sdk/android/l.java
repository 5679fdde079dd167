// Stand-in for the Sina Weibo Android SDK 2.x (not served by any registry): l = WeiboException.
package com.weibo.sdk.android;

/**
 * A failed request. As with the real API, the message of a server-side error is the error JSON,
 * e.g. {"error":"...","error_code":21332,"request":"/2/users/show.json"}.
 */
public class l extends Exception {
	private static final long serialVersionUID = 1L;

	public l(String message) {
		super(message);
	}
}
