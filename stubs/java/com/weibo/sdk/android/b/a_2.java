// Stand-in for the Sina Weibo Android SDK 2.x (not served by any registry): b.a_2 = SsoHandler.
package com.weibo.sdk.android.b;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.WeiboStandIn;
import com.weibo.sdk.android.e;
import com.weibo.sdk.android.g;

/**
 * Single sign-on for one activity. Authorization completes at once, on the calling thread, with a
 * token made from the client's app key and a per-install sign-in counter.
 */
public class a_2 {
	private final Activity activity;
	private final e weibo;

	public a_2(Activity activity, e weibo) {
		this.activity = activity;
		this.weibo = weibo;
	}

	/**
	 * authorize: calls listener.a(Bundle) with access_token, expires_in, uid and remind_in, or
	 * listener.a() (cancel) when WeiboStandIn.cancelNext says the user cancels.
	 */
	public void a(g listener) {
		if (listener == null) {
			return;
		}
		if (WeiboStandIn.cancelNext) {
			WeiboStandIn.cancelNext = false;
			listener.a();
			return;
		}
		listener.a(WeiboStandIn.signIn(activity, weibo == null ? null : weibo.getAppKey()));
	}

	/** authorizeCallBack: nothing to do, since authorize never leaves an activity open. */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
