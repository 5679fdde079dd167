// Stand-in for the vslib app framework (not served by any registry): download helpers.
// a(Runnable) runs on the main thread; b(activity) tells whether a download can be stored;
// a(activity) tells the user it cannot.
package com.baidu.vslib.d;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

public final class c {
	private c() {
	}

	public static void a(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public static boolean b(FragmentActivity activity) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void a(FragmentActivity activity) {
		if (activity != null) {
			Toast.makeText(activity, "存储卡不可用，无法下载", Toast.LENGTH_SHORT).show();
		}
	}
}
