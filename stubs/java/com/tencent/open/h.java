// Stand-in for the Tencent Open SDK (com.tencent.open; not served by any registry): h = NetworkUnavailableException.
package com.tencent.open;

public class h extends Exception {
	private static final long serialVersionUID = 1L;

	public h(String message) {
		super(message);
	}
}
