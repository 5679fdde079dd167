// Stand-in for the Sina Weibo Android SDK 2.x (not served by any registry): SsoHandler under its real name.
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.Weibo;

/** The same handler as the obfuscated b.a_2, with the real method name the app also calls. */
public class SsoHandler extends com.weibo.sdk.android.b.a_2 {

	public SsoHandler(Activity activity, Weibo weibo) {
		super(activity, weibo);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		a(requestCode, resultCode, data);
	}
}
