package com.sina.weibo.sdk.exception;

/** Plain stand-in for the Weibo SDK's WeiboShareException. */
public class WeiboShareException extends Exception {
}
