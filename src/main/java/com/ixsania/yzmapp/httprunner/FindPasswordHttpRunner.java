/*
 * Posts the token and an account to findPassword; only the Result is returned.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 找回密码
 */
public class FindPasswordHttpRunner extends HttpRunner {

	public FindPasswordHttpRunner() {
		super("findPassword", "token", "account");
	}
}
