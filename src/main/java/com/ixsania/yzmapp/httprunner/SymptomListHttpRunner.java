/*
 * Posts the token and a bodyPartId to symptomList; only the Result is returned.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 症状列表
 */
public class SymptomListHttpRunner extends HttpRunner {

	public SymptomListHttpRunner() {
		super("symptomList", "token", "bodyPartId");
	}
}
