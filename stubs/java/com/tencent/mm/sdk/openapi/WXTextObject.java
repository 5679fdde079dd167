// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi; not served by any registry): WXTextObject.
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;
}
