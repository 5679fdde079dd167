// Stand-in for the vslib update module (not served by any registry): the text shown with an
// attached download (c_3).
package com.baidu.vslib.update;

public final class g {
	public static String c_3 = "";
}
