// Stand-in for the Baidu OAuth SDK (com.baidu.api; not served by any registry): k = the authorization dialog error.
package com.baidu.api;

public class k extends Exception {
	private static final long serialVersionUID = 1L;

	public k(String message) {
		super(message);
	}
}
