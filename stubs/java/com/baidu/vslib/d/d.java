// Stand-in for the vslib app framework (not served by any registry): a named timing log
// (a = start, b = stop, c = print the elapsed time).
package com.baidu.vslib.d;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class d {
	private static final d instance = new d();
	private final Map<String, Long> started = new HashMap<String, Long>();
	private final Map<String, Long> elapsed = new HashMap<String, Long>();

	public static d a() {
		return instance;
	}

	public synchronized void a(String name) {
		started.put(name, System.currentTimeMillis());
	}

	public synchronized void b(String name) {
		Long start = started.remove(name);
		if (start != null) {
			elapsed.put(name, System.currentTimeMillis() - start);
		}
	}

	public synchronized void c(String name) {
		Log.d("vslib", name + ": " + elapsed.get(name) + " ms");
	}
}
