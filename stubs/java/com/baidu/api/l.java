// Stand-in for the Baidu OAuth SDK (com.baidu.api; not served by any registry): l = BaiduException.
package com.baidu.api;

public class l extends Exception {
	private static final long serialVersionUID = 1L;

	public l(String message) {
		super(message);
	}
}
