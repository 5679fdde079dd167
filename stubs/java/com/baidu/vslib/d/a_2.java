// Stand-in for the vslib app framework (not served by any registry): build facts read by requests
// (b = version name, c_3 = release channel).
package com.baidu.vslib.d;

public final class a_2 {
	public static String b = "1.0";
	public static String c_3 = "official";
}
