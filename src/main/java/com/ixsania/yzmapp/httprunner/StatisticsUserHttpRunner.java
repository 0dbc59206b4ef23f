/*
 * Posts the uuid alone to statistics/user; only the Result is returned.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 统计用户
 */
public class StatisticsUserHttpRunner extends HttpRunner {

	public StatisticsUserHttpRunner() {
		super("statistics/user", "uuid");
	}
}
