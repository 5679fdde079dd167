// Stand-in for the vslib download module (not served by any registry): a = the task id of a URL.
package com.baidu.vslib.download;

public final class f {
	private f() {
	}

	/** The id every task for this URL gets; 0 for null. */
	public static int a(String url) {
		return url == null ? 0 : url.hashCode();
	}
}
