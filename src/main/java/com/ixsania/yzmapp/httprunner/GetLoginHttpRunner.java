/*
 * Logs in with an account and password, and switches the app's token before the login event ends.
 */
package com.ixsania.yzmapp.httprunner;

import com.ixsania.yzmapp.YZMApplication;
import com.xbcx.core.Event;

import org.json.JSONObject;

/**
 * 登录: the token that the server issues becomes YZMApplication.TOKEN; return params 1 to 3 are
 * the birthday, name and user id.
 */
public class GetLoginHttpRunner extends HttpRunner {

	public GetLoginHttpRunner() {
		super("login", "token", "account", "password");
	}

	@Override
	protected void onResult(Event event, JSONObject json) throws Exception {
		YZMApplication.TOKEN = json.getString("token");
		// optString gives an empty string for a missing field, so none of these three can fail the
		// login.
		event.addReturnParam(json.optString("birthday"));
		event.addReturnParam(json.optString("name"));
		event.addReturnParam(json.optString("userId"));
	}
}
