// Stand-in for the Sina Weibo Android SDK 2.x (not served by any registry): a.c = SearchAPI.
package com.weibo.sdk.android.a;

import com.weibo.sdk.android.WeiboStandIn;
import com.weibo.sdk.android.l;

/** Search API; replies come on the calling thread. */
public class c {
	private final com.weibo.sdk.android.a_2 token;

	public c(com.weibo.sdk.android.a_2 token) {
		this.token = token;
	}

	/**
	 * atUsers (search/suggestions/at_users.json): replies a JSON array of
	 * {"uid":...,"nickname":...,"remark":""} whose nicknames start with q (empty for a blank q).
	 */
	public void a(String q, g type, h range, com.weibo.sdk.android.net.g listener) {
		String err = WeiboStandIn.check(token, "/2/search/suggestions/at_users.json");
		if (listener == null) {
			return;
		}
		if (err != null) {
			listener.a(new l(err));
		} else {
			listener.a(WeiboStandIn.atUsersJson(q));
		}
	}
}
