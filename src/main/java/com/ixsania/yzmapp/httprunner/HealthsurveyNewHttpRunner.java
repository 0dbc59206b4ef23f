/*
 * Posts the token to healthsurveyNew; only the Result is returned.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 最新健康调查
 */
public class HealthsurveyNewHttpRunner extends HttpRunner {

	public HealthsurveyNewHttpRunner() {
		super("healthsurveyNew", "token");
	}
}
