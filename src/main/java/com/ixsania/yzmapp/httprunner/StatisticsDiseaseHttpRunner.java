/*
 * Posts a uuid and a diseaseId to statistics/disease; only the Result is returned.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 统计疾病
 */
public class StatisticsDiseaseHttpRunner extends HttpRunner {

	public StatisticsDiseaseHttpRunner() {
		super("statistics/disease", "uuid", "diseaseId");
	}
}
