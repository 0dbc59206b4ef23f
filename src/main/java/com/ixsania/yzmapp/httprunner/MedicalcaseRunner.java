/*
 * Loads the cases saved under a token, turning each object in the response's list into a
 * Medicalcase, in server order.
 */
package com.ixsania.yzmapp.httprunner;

import com.ixsania.yzmapp.model.Medicalcase;
import com.xbcx.core.Event;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 病历列表: return param 1 is the token's cases.
 */
public class MedicalcaseRunner extends HttpRunner {

	public MedicalcaseRunner() {
		super("medicalcase", "token");
	}

	@Override
	protected void onResult(Event event, JSONObject json) throws Exception {
		JSONArray cases = json.getJSONArray("list");
		ArrayList<Medicalcase> list = new ArrayList<Medicalcase>();
		for (int i = 0; i < cases.length(); i++) {
			list.add(new Medicalcase(cases.getJSONObject(i)));
		}
		// MedicaseActivity casts this return param 1 back to ArrayList<Medicalcase>.
		event.addReturnParam(list);
	}
}
