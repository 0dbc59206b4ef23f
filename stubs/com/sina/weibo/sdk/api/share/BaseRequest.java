package com.sina.weibo.sdk.api.share;

/** Plain stand-in for the Weibo SDK's BaseRequest. */
public class BaseRequest {

	public String transaction;
}
