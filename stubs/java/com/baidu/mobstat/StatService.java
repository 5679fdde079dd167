// Stand-in for the mobstat usage-statistics library (not served by any registry): the real-named
// StatService, recording into the same list as b_2.
package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;

public final class StatService {

	public static void onResume(Activity activity) {
		b_2.a(activity);
	}

	public static void onPause(Activity activity) {
		b_2.b(activity);
	}

	public static void onEvent(Context context, String eventId, String label) {
		b_2.a(context, eventId, label);
	}

	public static void a(Context context, String eventId, String label) {
		b_2.a(context, eventId, label);
	}

	public static void b(Context context, String eventId, String label) {
		b_2.b(context, eventId, label);
	}
}
