// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi; not served by any registry): j = SendMessageToWX.Req.
package com.tencent.mm.sdk.openapi;

public class j {
	/** transaction */
	public String a;
	/** message */
	public WXMediaMessage b;
	/** scene: 0 = session (chat), 1 = timeline */
	public int c_3;
}
