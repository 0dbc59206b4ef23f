package com.sina.weibo.sdk.api.share;

/** Plain stand-in for the Weibo SDK's IWeiboDownloadListener. */
public interface IWeiboDownloadListener {

	void onCancel();
}
