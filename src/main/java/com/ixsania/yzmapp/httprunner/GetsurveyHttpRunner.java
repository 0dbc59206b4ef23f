/*
 * Checks the survey version and records any change, both for the rest of the app and, through
 * shared preferences, for later launches.
 */
package com.ixsania.yzmapp.httprunner;

import android.content.Context;

import com.ixsania.yzmapp.YZMApplication;
import com.ixsania.yzmapp.YZMSharedPreferencesInfo;
import com.xbcx.core.Event;
import com.xbcx.core.XApplication;

import org.json.JSONObject;

/**
 * 调查问卷: asks with YZMApplication.AskVersion; a newer version on the server sets AskChanged,
 * counts its new surveys in xiaoxiCount and is kept as the new AskVersion.
 */
public class GetsurveyHttpRunner extends HttpRunner {

	public GetsurveyHttpRunner() {
		super("survey", "version");
	}

	@Override
	protected Object getParam(Event event, int index) {
		// Whatever the event carries, the single version key always gets
		// YZMApplication.AskVersion.
		return YZMApplication.AskVersion;
	}

	@Override
	protected void onResult(Event event, JSONObject json) throws Exception {
		String version = json.getString("version");
		// Any version string that differs counts, not only a greater one; an equal one changes
		// nothing.
		if (!version.equals(YZMApplication.AskVersion)) {
			YZMApplication.AskChanged = true;
			// A missing surveys array throws here, after AskChanged is set but before AskVersion
			// moves.
			YZMApplication.xiaoxiCount = json.getJSONArray("surveys").length();
			YZMApplication.AskVersion = version;
			XApplication.getApplication().getSharedPreferences(YZMSharedPreferencesInfo.MAIMAIYS, Context.MODE_PRIVATE)
					.edit().putString(YZMSharedPreferencesInfo.ASK_VERSION, version).commit();
		}
	}
}
