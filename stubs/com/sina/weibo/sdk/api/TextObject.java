package com.sina.weibo.sdk.api;

/** Plain stand-in for the Weibo SDK's TextObject. */
public class TextObject extends BaseMediaObject {

	public String text;
}
