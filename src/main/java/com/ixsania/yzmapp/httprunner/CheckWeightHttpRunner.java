/*
 * Posts the token and symptomIds to checkWeight; only the Result is returned.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 症状权重
 */
public class CheckWeightHttpRunner extends HttpRunner {

	public CheckWeightHttpRunner() {
		super("checkWeight", "token", "symptomIds");
	}
}
