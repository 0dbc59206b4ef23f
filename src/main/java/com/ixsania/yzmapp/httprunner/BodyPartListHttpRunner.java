/*
 * Posts the token alone to bodyPartList; only the Result is returned.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 部位列表
 */
public class BodyPartListHttpRunner extends HttpRunner {

	public BodyPartListHttpRunner() {
		super("bodyPartList", "token");
	}
}
