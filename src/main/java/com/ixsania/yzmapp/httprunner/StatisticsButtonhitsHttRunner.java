/*
 * Posts a uuid and a button to statistics/buttonhits; the first key is uuid, not token.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 统计按钮点击
 */
public class StatisticsButtonhitsHttRunner extends HttpRunner {

	public StatisticsButtonhitsHttRunner() {
		super("statistics/buttonhits", "uuid", "button");
	}
}
