package com.sina.weibo.sdk.api.share;

/** Plain stand-in for the Weibo SDK's BaseResponse. */
public class BaseResponse {

	public int errCode;
	public String errMsg;
}
