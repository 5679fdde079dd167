// Stand-in for the vslib app framework's HttpRequester (not served by any registry).
package com.baidu.vslib.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Fire-and-forget GET requests. Nothing goes on the network: each URL is recorded in {@link #sent}. */
public final class HttpRequester {
	/** Every URL sent, oldest first. */
	public static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

	private HttpRequester() {
	}

	/** Sends a GET request to url; returns true when it was accepted (any non-empty url). */
	public static boolean send(String url) {
		if (url == null || url.length() == 0) {
			return false;
		}
		sent.add(url);
		return true;
	}
}
