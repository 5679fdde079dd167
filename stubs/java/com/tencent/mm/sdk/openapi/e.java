// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi; not served by any registry): e = IWXAPI.
package com.tencent.mm.sdk.openapi;

public interface e {
	/** registerApp */
	boolean a(String appId);

	/** sendReq */
	boolean a(j req);

	/** isWXAppInstalled */
	boolean a();

	/** getWXAppSupportAPI */
	int b();
}
