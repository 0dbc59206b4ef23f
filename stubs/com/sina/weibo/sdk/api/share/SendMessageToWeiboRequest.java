package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

/** Plain stand-in for the Weibo SDK's SendMessageToWeiboRequest. */
public class SendMessageToWeiboRequest extends BaseRequest {

	public WeiboMessage message;
}
