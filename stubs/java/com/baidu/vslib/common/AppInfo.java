// Stand-in for the vslib app framework (not served by any registry): the app's version facts.
package com.baidu.vslib.common;

public final class AppInfo {
	public static String version = "1.0";
}
