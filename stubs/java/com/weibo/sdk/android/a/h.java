// Stand-in for the Sina Weibo Android SDK 2.x (not served by any registry): a.h = SearchAPI's search range.
package com.weibo.sdk.android.a;

public enum h {
	ATTENTIONS
}
