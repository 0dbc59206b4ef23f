/*
 * Posts the token, a birthday and a gender to profile; only the Result is returned.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 个人信息
 */
public class ProfileRunner extends HttpRunner {

	public ProfileRunner() {
		super("profile", "token", "birthday", "gender");
	}
}
