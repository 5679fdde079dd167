// Stand-in for the Tencent Open SDK (com.tencent.open; not served by any registry): e = HttpStatusException.
package com.tencent.open;

public class e extends Exception {
	private static final long serialVersionUID = 1L;

	public e(String message) {
		super(message);
	}
}
