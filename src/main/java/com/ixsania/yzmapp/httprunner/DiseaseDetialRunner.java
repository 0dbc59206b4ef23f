/*
 * Fetches one disease's detail and passes back the position pushed as param 3, so the caller can
 * match the answer to its row.
 */
package com.ixsania.yzmapp.httprunner;

import com.ixsania.yzmapp.model.DiseaseDetail;
import com.xbcx.core.Event;

import org.json.JSONObject;

/**
 * 疾病详情: return param 1 is the DiseaseDetail, return param 2 the position as it was pushed.
 */
public class DiseaseDetialRunner extends HttpRunner {

	public DiseaseDetialRunner() {
		super("diseaseDetail", "token", "diseaseId", "gender", "position");
	}

	@Override
	protected void onResult(Event event, JSONObject json) throws Exception {
		// id and name must be present or getString throws; a missing description becomes an empty
		// string.
		event.addReturnParam(new DiseaseDetail(json.getString("id"), json.getString("name"), json.optString("description")));
		event.addReturnParam(event.getParamAtIndex(3));
	}
}
