package com.tencent.mm.sdk.modelmsg;

/** Plain stand-in for the WeChat SDK's WXWebpageObject. */
public class WXWebpageObject {

	public String webpageUrl;
}
