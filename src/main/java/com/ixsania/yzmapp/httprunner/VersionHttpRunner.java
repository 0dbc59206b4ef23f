/*
 * Asks the server for the newest version, sending type and version, and reads its answer into two
 * static fields of YZMApplication.
 */
package com.ixsania.yzmapp.httprunner;

import com.ixsania.yzmapp.YZMApplication;
import com.ixsania.yzmapp.model.Version;
import com.xbcx.core.Event;

import org.json.JSONObject;

/**
 * 版本检查: fills YZMApplication.version with the server's newest version, and NeedUpdate with
 * whether the app's version is older.
 */
public class VersionHttpRunner extends HttpRunner {

	public VersionHttpRunner() {
		super("version", "type", "version");
	}

	@Override
	protected void onResult(Event event, JSONObject json) throws Exception {
		YZMApplication.version = new Version(json.getString("version"));
		// Only the exact string "1" sets NeedUpdate; if the "update" key is missing, getString
		// throws after version has already been set.
		YZMApplication.NeedUpdate = "1".equals(json.getString("update"));
	}
}
