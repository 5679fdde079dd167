// Stand-in for the vslib app framework's BuildInfo (not served by any registry).
package com.baidu.vslib.util;

/** Version facts of this build. */
public final class BuildInfo {
	/** The app version name (the same value as the vslib AppInfo.version stand-in). */
	public static String appVersion = "1.0";
	/** The build number. */
	public static String buildId = "1";

	private BuildInfo() {
	}
}
