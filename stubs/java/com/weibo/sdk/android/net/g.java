// Stand-in for the Sina Weibo Android SDK 2.x (not served by any registry): net.g = RequestListener.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.l;

/** Receives the JSON reply of an API request, or its error. */
public interface g {
	/** onComplete */
	void a(String response);

	/** onError */
	void a(l exception);
}
