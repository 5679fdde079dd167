// Stand-in for the push service library (not served by any registry): plain stand-in that only
// counts restarts; no push server is reached.
package com.baidu.android.pushservice;

import android.content.Context;

public final class PushConstants {
	public static int restarts;

	public static void restartPushService(Context context) {
		restarts++;
	}
}
