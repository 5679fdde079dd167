// Stand-in for the Baidu OAuth SDK (com.baidu.api; not served by any registry): c = AsyncBaiduRunner.
package com.baidu.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs Baidu Open API requests without any network, answering on the calling thread. Serves
 * passport/users/getLoggedInUser; any other API, or a missing or expired token, ends in
 * listener.b().
 */
public class c {
	private final Baidu baidu;

	public c(Baidu baidu) {
		this.baidu = baidu;
	}

	/**
	 * request: for .../passport/users/getLoggedInUser replies
	 * {"uid":"...","uname":"...","portrait":"..."} for the token's user. A null url ends in
	 * listener.a().
	 */
	public void a(String url, String method, e listener) {
		if (listener == null) {
			return;
		}
		if (url == null) {
			listener.a();
			return;
		}
		AccessTokenManager tokens = baidu == null ? null : baidu.b();
		long uid = tokens == null ? -1 : Baidu.uidForToken(tokens.d());
		String path = url;
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		if (tokens == null || !tokens.isValid() || uid < 0 || !path.endsWith("/passport/users/getLoggedInUser")) {
			listener.b();
			return;
		}
		JSONObject o = new JSONObject();
		try {
			o.put("uid", String.valueOf(uid));
			o.put("uname", "bd_" + uid);
			o.put("portrait", Baidu.md5("portrait|" + uid).substring(0, 24));
		} catch (JSONException ex) {
			throw new IllegalStateException(ex);
		}
		listener.a(o.toString());
	}
}
