package com.tencent.mm.sdk.modelmsg;

/** Plain stand-in for the WeChat SDK's WXMediaMessage. */
public class WXMediaMessage {

	/**
	 * Typed to web pages here; the WeChat SDK takes any media object.
	 */
	public final WXWebpageObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
