package com.sina.weibo.sdk.api;

/** Plain stand-in for the Weibo SDK's WeiboMultiMessage: text, image and a media object. */
public class WeiboMultiMessage {

	public TextObject textObject;
	public ImageObject imageObject;
	public BaseMediaObject mediaObject;
}
