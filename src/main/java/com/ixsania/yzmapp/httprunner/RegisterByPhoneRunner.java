/*
 * Posts the token, a phone, a code and a password to registerByPhone; only the Result is returned.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 手机号注册
 */
public class RegisterByPhoneRunner extends HttpRunner {

	public RegisterByPhoneRunner() {
		super("registerByPhone", "token", "phone", "code", "password");
	}
}
