package com.sina.weibo.sdk.api;

/** Plain stand-in for the Weibo SDK's WebpageObject. */
public class WebpageObject extends BaseMediaObject {
}
