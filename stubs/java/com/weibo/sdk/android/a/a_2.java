// Stand-in for the Sina Weibo Android SDK 2.x (not served by any registry): a.a_2 = AccountAPI.
package com.weibo.sdk.android.a;

import com.weibo.sdk.android.WeiboStandIn;
import com.weibo.sdk.android.l;
import com.weibo.sdk.android.net.g;

/** Account API; replies come on the calling thread. */
public class a_2 {
	private final com.weibo.sdk.android.a_2 token;

	public a_2(com.weibo.sdk.android.a_2 token) {
		this.token = token;
	}

	/** getUid (account/get_uid.json): replies {"uid":...} for the token's user. */
	public void a(g listener) {
		String err = WeiboStandIn.check(token, "/2/account/get_uid.json");
		if (listener == null) {
			return;
		}
		if (err != null) {
			listener.a(new l(err));
		} else {
			listener.a(WeiboStandIn.uidJson(token));
		}
	}
}
