// Stand-in for the Sina Weibo Android SDK 2.x (not served by any registry): a.g = SearchAPI's friend type.
package com.weibo.sdk.android.a;

public enum g {
	ATTENTIONS
}
