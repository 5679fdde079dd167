// Stand-in for the vslib app framework (not served by any registry): its configuration.
package com.baidu.vslib.config;

import android.os.Environment;

/** channel: the release channel (same value as d.a_2.c_3); downloadDir: where downloads go. */
public final class VsConfig {
	public static String channel = com.baidu.vslib.d.a_2.c_3;
	public static String downloadDir = Environment.getExternalStorageDirectory().getPath()
			+ "/baidu/beauty/download/";

	private VsConfig() {
	}
}
