/*
 * Posts the token and a condition to condition; only the Result is returned.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 身体状况
 */
public class ConditionHttpRunner extends HttpRunner {

	public ConditionHttpRunner() {
		super("condition", "token", "condition");
	}
}
