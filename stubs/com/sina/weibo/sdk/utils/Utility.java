package com.sina.weibo.sdk.utils;

import java.util.UUID;

/** Plain stand-in for the Weibo SDK's Utility. */
public class Utility {

	public static String generateGUID() {
		return UUID.randomUUID().toString();
	}
}
