// Stand-in for the push library's logging helper (not served by any registry): passes to
// android.util.Log.
package com.baidu.android.common.logging;

public final class Log {
	public static int e(String tag, String msg) {
		return android.util.Log.e(tag, msg);
	}
}
