// Stand-in for the Sina Weibo Android SDK 2.x (not served by any registry): a.d = StatusesAPI.
package com.weibo.sdk.android.a;

import com.weibo.sdk.android.WeiboStandIn;
import com.weibo.sdk.android.l;
import com.weibo.sdk.android.net.g;

/**
 * Statuses API. Posting always succeeds (unless WeiboStandIn.nextError is set), is recorded in
 * WeiboStandIn.posts and is answered on the calling thread with the new status JSON.
 */
public class d {
	private final com.weibo.sdk.android.a_2 token;

	public d(com.weibo.sdk.android.a_2 token) {
		this.token = token;
	}

	/** update (statuses/update.json): posts a text status. */
	public void a(String status, g listener) {
		post("/2/statuses/update.json", status, null, null, null, listener);
	}

	/** upload (statuses/upload.json): posts a status with the picture at file. */
	public void a(String status, String file, String lat, String lon, g listener) {
		post("/2/statuses/upload.json", status, file, lat, lon, listener);
	}

	private void post(String path, String status, String file, String lat, String lon, g listener) {
		String err = WeiboStandIn.check(token, path);
		if (err != null) {
			if (listener != null) {
				listener.a(new l(err));
			}
			return;
		}
		String reply = WeiboStandIn.postJson(token, status, file, lat, lon);
		if (listener != null) {
			listener.a(reply);
		}
	}
}
