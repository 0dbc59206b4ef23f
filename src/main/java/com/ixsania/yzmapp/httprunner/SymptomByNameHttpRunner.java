/*
 * Searches symptoms by name; SelfSymptomActivity lists the result and adds tapped rows to its
 * chosen symptoms.
 */
package com.ixsania.yzmapp.httprunner;

import com.xbcx.core.Event;

import org.json.JSONObject;

/**
 * 按名称查症状: return param 1 is the matching symptoms (id, name).
 */
public class SymptomByNameHttpRunner extends HttpRunner {

	public SymptomByNameHttpRunner() {
		super("symptomByName", "token", "name");
	}

	@Override
	protected void onResult(Event event, JSONObject json) throws Exception {
		event.addReturnParam(toMapList(json.getJSONArray("list")));
	}
}
