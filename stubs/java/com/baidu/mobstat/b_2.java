// Stand-in for the mobstat usage-statistics library (not served by any registry): plain stand-in
// that records what the app reports (a/b(Activity) = page resume/pause, a/b(Context,String,String)
// = events, c(Context) = the device's statistics id).
package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public final class b_2 {
	/** Everything reported, oldest first, as "kind:name[:label]". */
	public static final List<String> records = new ArrayList<String>();

	public static synchronized void a(Activity activity) {
		records.add("resume:" + activity.getClass().getSimpleName());
	}

	public static synchronized void b(Activity activity) {
		records.add("pause:" + activity.getClass().getSimpleName());
	}

	public static synchronized void a(Context context, String eventId, String label) {
		records.add("event:" + eventId + ":" + label);
	}

	public static synchronized void b(Context context, String eventId, String label) {
		records.add("event:" + eventId + ":" + label);
	}

	public static String c(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "0" : id;
	}
}
