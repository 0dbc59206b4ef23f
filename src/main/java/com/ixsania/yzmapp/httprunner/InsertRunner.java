/*
 * Posts the token, a diseaseId and symptomIds to insert, as SelfSymptomActivity pushes them.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 保存病历
 */
public class InsertRunner extends HttpRunner {

	public InsertRunner() {
		super("insert", "token", "diseaseId", "symptomIds");
	}
}
