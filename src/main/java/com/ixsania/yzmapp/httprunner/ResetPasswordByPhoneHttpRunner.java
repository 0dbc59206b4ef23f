/*
 * Posts the token, a phone, a code and a password to resetPassword for ForgetPasswordActivity.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 通过手机重设密码
 */
public class ResetPasswordByPhoneHttpRunner extends HttpRunner {

	public ResetPasswordByPhoneHttpRunner() {
		super("resetPassword", "token", "phone", "code", "password");
	}
}
