/*
 * Posts the token and an area to areaSymptomList; only the Result is returned.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 部位症状列表
 */
public class AreaSymptomListHttpRunner extends HttpRunner {

	public AreaSymptomListHttpRunner() {
		super("areaSymptomList", "token", "area");
	}
}
