/*
 * Copies four string fields from the page's JSON into an object that can be serialized.
 */
package com.ixsania.yzmapp.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * What the daily window's page asks to share: the platform, the message, the link (score) and the
 * image's path on the site. A key missing is read as empty.
 */
public class ShareObject implements Serializable {

	private final String mPlatform;
	private final String mMesseage;
	private final String mScore;
	private final String mImgUrl;

	public ShareObject(JSONObject json) {
		mPlatform = json.optString("platform");
		// The key is spelled "messeage", as in the JSON the page sends; a key named "message"
		// would not be read.
		mMesseage = json.optString("messeage");
		mScore = json.optString("score");
		mImgUrl = json.optString("imgUrl");
	}

	public String getPlatform() {
		return mPlatform;
	}

	public String getMesseage() {
		return mMesseage;
	}

	public String getScore() {
		return mScore;
	}

	public String getImgUrl() {
		return mImgUrl;
	}
}
