package com.sina.weibo.sdk.api;

/** Plain stand-in for the Weibo SDK's BaseMediaObject. */
public class BaseMediaObject {

	public String actionUrl;
	public String title;
	public String description;
	public byte[] thumbData;
	public String identify;
}
