/*
 * Posts a uuid and words to statistics/searchwords; only the Result is returned.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 统计搜索词
 */
public class StatisticsSearchwordsHttpRunner extends HttpRunner {

	public StatisticsSearchwordsHttpRunner() {
		super("statistics/searchwords", "uuid", "words");
	}
}
