/*
 * Runs the same sync as for body parts, for the symptom table with an extra bodypart column; its
 * last sync time lives in YZMApplication.Synchronoussymptom, and nothing is reloaded after
 * storing.
 */
package com.ixsania.yzmapp.httprunner;

import com.ixsania.yzmapp.YZMApplication;
import com.ixsania.yzmapp.YZMSharedPreferencesInfo;

/**
 * 同步症状
 */
public class SynchronoussymptomHttpRunner extends SynchronousHttpRunner {

	public SynchronoussymptomHttpRunner() {
		super("syncSymptom", "symptom", YZMSharedPreferencesInfo.SYMPTOM_TAB_UPDATETIME, "id", "name", "bodypart", "updatetime");
	}

	@Override
	protected String getTime() {
		return YZMApplication.Synchronoussymptom;
	}

	@Override
	protected void setTime(String time) {
		YZMApplication.Synchronoussymptom = time;
	}
}
