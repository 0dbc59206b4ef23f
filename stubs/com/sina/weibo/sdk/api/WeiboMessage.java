package com.sina.weibo.sdk.api;

/** Plain stand-in for the Weibo SDK's WeiboMessage: one object. */
public class WeiboMessage {

	public BaseMediaObject mediaObject;
}
