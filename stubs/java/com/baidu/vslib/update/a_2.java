// Stand-in for the vslib update module (not served by any registry): the app facts the update
// check shows (a = name of the update, b = extra text or null, c = app name, d = icon res id).
package com.baidu.vslib.update;

public interface a_2 {
	String a();

	String b();

	String c();

	int d();
}
