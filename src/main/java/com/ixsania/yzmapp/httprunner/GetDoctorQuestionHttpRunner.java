/*
 * Posts the token and a symptomId to doctorQuestion; only the Result is returned.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 问诊问题
 */
public class GetDoctorQuestionHttpRunner extends HttpRunner {

	public GetDoctorQuestionHttpRunner() {
		super("doctorQuestion", "token", "symptomId");
	}
}
