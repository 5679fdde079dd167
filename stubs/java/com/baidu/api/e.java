// Stand-in for the Baidu OAuth SDK (com.baidu.api; not served by any registry): e = the request listener of c.
package com.baidu.api;

/** Receives the reply of an API request. */
public interface e {
	/** onComplete: the JSON reply. */
	void a(String response);

	/** onIOException: the request could not be sent. */
	void a();

	/** onBaiduException: no valid token, or an API the stand-in does not serve. */
	void b();
}
