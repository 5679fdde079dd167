// Stand-in for the Sina Weibo Android SDK 2.x (not served by any registry): g = WeiboAuthListener.
package com.weibo.sdk.android;

import android.os.Bundle;

/** Receives the outcome of an authorization. */
public interface g {
	/** onComplete: values holds access_token, expires_in (seconds, as a string), uid and remind_in. */
	void a(Bundle values);

	/** onCancel */
	void a();

	/** onError (dialog error) */
	void a(k error);

	/** onWeiboException */
	void a(l exception);
}
