package com.sina.weibo.sdk.api.share;

/** Plain stand-in for the Weibo SDK's IWeiboHandler. */
public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse baseResp);
	}
}
