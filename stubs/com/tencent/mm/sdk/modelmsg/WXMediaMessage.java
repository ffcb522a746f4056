/*
 * Stand-in for WeChat's Open SDK (com.tencent.mm.sdk.modelmsg.WXMediaMessage): the message shared.
 */
package com.tencent.mm.sdk.modelmsg;

public final class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject object) {
		this.mediaObject = object;
	}

	public interface IMediaObject {
	}
}
