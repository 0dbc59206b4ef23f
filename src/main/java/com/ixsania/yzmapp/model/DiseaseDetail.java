/*
 * Holds a disease's id, name and description, set once in the constructor; with only String fields
 * it serializes whole, so it can be put into an Intent extra.
 */
package com.ixsania.yzmapp.model;

import java.io.Serializable;

/**
 * 疾病详情
 */
public class DiseaseDetail implements Serializable {

	private final String mId;
	private final String mName;
	private final String mDescription;

	public DiseaseDetail(String id, String name, String description) {
		mId = id;
		mName = name;
		mDescription = description;
	}

	public String getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public String getDescription() {
		return mDescription;
	}
}
