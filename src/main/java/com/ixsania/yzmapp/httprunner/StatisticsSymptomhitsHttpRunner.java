/*
 * Posts a uuid and a symptomId to statistics/symptomhits; only the Result is returned.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 统计症状点击
 */
public class StatisticsSymptomhitsHttpRunner extends HttpRunner {

	public StatisticsSymptomhitsHttpRunner() {
		super("statistics/symptomhits", "uuid", "symptomId");
	}
}
