/*
 * Posts the token and a phone to checkByPhone; only the Result is returned.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 手机号是否已注册
 */
public class CheckByPhoneRunner extends HttpRunner {

	public CheckByPhoneRunner() {
		super("checkByPhone", "token", "phone");
	}
}
