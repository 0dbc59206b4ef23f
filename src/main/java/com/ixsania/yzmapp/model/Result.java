/*
 * Wraps the server's answer; both keys use optString, so a missing result reads as "" and matches
 * neither "1" nor "0".
 */
package com.ixsania.yzmapp.model;

import org.json.JSONObject;

/**
 * The server's answer to a request: result "1" done, "0" refused, with a message to show.
 */
public class Result {

	private final String mResult;
	private final String mMessage;

	public Result(JSONObject json) {
		mResult = json.optString("result");
		mMessage = json.optString("message");
	}

	public String getResult() {
		return mResult;
	}

	public String getMessage() {
		return mMessage;
	}
}
