/*
 * Posts a uuid and a condition to statistics/usecondition; only the Result is returned.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 统计使用情况
 */
public class StatisticsUseconditionHttpRunner extends HttpRunner {

	public StatisticsUseconditionHttpRunner() {
		super("statistics/usecondition", "uuid", "condition");
	}
}
