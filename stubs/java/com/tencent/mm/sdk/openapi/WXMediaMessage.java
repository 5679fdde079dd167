// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi; not served by any registry): WXMediaMessage.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	/** Common type of the objects a message can carry. */
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;
}
