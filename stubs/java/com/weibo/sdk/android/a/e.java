// Stand-in for the Sina Weibo Android SDK 2.x (not served by any registry): a.e = UsersAPI.
package com.weibo.sdk.android.a;

import com.weibo.sdk.android.WeiboStandIn;
import com.weibo.sdk.android.l;
import com.weibo.sdk.android.net.g;

/** Users API; replies come on the calling thread. */
public class e {
	private final com.weibo.sdk.android.a_2 token;

	public e(com.weibo.sdk.android.a_2 token) {
		this.token = token;
	}

	/**
	 * show (users/show.json): replies the profile of uid, with id, idstr, screen_name, name,
	 * gender ("m"/"f"), profile_image_url and counts.
	 */
	public void a(long uid, g listener) {
		String err = WeiboStandIn.check(token, "/2/users/show.json");
		if (listener == null) {
			return;
		}
		if (err != null) {
			listener.a(new l(err));
		} else {
			listener.a(WeiboStandIn.userJson(uid));
		}
	}
}
