/*
 * Posts the token and a symptomId to questionBySymptom; only the Result is returned.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 症状的问题
 */
public class GetQuestionBySymptomIdHttpRunner extends HttpRunner {

	public GetQuestionBySymptomIdHttpRunner() {
		super("questionBySymptom", "token", "symptomId");
	}
}
