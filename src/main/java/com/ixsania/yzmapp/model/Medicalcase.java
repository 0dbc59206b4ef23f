/*
 * Reads one saved case from a JSON object and derives the title shown for it: the disease name, or
 * the joined symptom names when no disease name was stored.
 */
package com.ixsania.yzmapp.model;

import com.ixsania.yzmapp.httprunner.HttpRunner;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 病历: a saved case, with its disease or, for a symptoms-only case, an empty disease name.
 */
public class Medicalcase {

	private final String mUserId;
	private final String mDiseaseId;
	private final String mDiseaseNamech;
	private final ArrayList<Map<String, Object>> mSavedSymptomList;

	public Medicalcase(JSONObject json) throws JSONException {
		// The keys id and symptoms are required and throw JSONException when absent; the disease
		// keys use optString, so a missing one reads as an empty string.
		mUserId = json.getString("id");
		mDiseaseId = json.optString("diseaseId");
		mDiseaseNamech = json.optString("diseaseNamech");
		mSavedSymptomList = HttpRunner.toMapList(json.getJSONArray("symptoms"));
	}

	/** The case's own id. */
	public String getUserId() {
		return mUserId;
	}

	public String getDiseaseId() {
		return mDiseaseId;
	}

	public String getDiseaseNamech() {
		return mDiseaseNamech;
	}

	public List<Map<String, Object>> getSavedSymptomList() {
		return mSavedSymptomList;
	}

	/** The disease name, or the symptoms' names for a symptoms-only case. */
	public String getTitle() {
		// Example: with diseaseNamech "" and one symptom named 腹痛 the title is "腹痛"; once a
		// disease name is present, the symptoms are ignored.
		return "".equals(mDiseaseNamech) ? joinNames(mSavedSymptomList) : mDiseaseNamech;
	}

	/** The "name" of each symptom, joined by "、". */
	public static String joinNames(List<Map<String, Object>> symptoms) {
		StringBuilder names = new StringBuilder();
		for (Map<String, Object> symptom : symptoms) {
			// The separator goes before every name but the first: 头痛 then 发热 gives "头痛、发热", and an
			// empty list gives "".
			names.append(names.length() == 0 ? "" : "、").append(symptom.get("name"));
		}
		return names.toString();
	}
}
