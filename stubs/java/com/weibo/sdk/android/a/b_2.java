// Stand-in for the Sina Weibo Android SDK 2.x (not served by any registry): a.b_2 = FriendshipsAPI.
package com.weibo.sdk.android.a;

import com.weibo.sdk.android.WeiboStandIn;
import com.weibo.sdk.android.l;
import com.weibo.sdk.android.net.g;

/** Friendships API; replies come on the calling thread. */
public class b_2 {
	private final com.weibo.sdk.android.a_2 token;

	public b_2(com.weibo.sdk.android.a_2 token) {
		this.token = token;
	}

	/**
	 * friends (friendships/friends.json): one page of uid's friends from cursor on, as
	 * {"users":[user...],"next_cursor":n,"previous_cursor":c,"total_number":t}; next_cursor is 0
	 * on the last page.
	 */
	public void a(long uid, int cursor, g listener) {
		String err = WeiboStandIn.check(token, "/2/friendships/friends.json");
		if (listener == null) {
			return;
		}
		if (err != null) {
			listener.a(new l(err));
		} else {
			listener.a(WeiboStandIn.friendsJson(uid, cursor));
		}
	}
}
