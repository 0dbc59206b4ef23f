/*
 * Asks for diseases by chosen symptom ids, gender and age; SelfSymptomActivity pushes these in
 * this key order.
 */
package com.ixsania.yzmapp.httprunner;

import com.xbcx.core.Event;

import org.json.JSONObject;

/**
 * 疾病列表: return param 1 is the diseases that share a chosen symptom (id, name, count), most
 * shared first.
 */
public class DiseaseListRunner extends HttpRunner {

	public DiseaseListRunner() {
		super("diseaseList", "token", "symptomIds", "gender", "age");
	}

	@Override
	protected void onResult(Event event, JSONObject json) throws Exception {
		// The server's list order is kept.
		event.addReturnParam(toMapList(json.getJSONArray("list")));
	}
}
