/*
 * Posts the token, an account and a password to register, as RegisterActivity pushes them.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 注册
 */
public class RegisterHttpRunner extends HttpRunner {

	public RegisterHttpRunner() {
		super("register", "token", "account", "password");
	}
}
