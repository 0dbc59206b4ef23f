/*
 * Posts the token and a phone to sendCaptcha for ForgetPasswordActivity's get-code control.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 发送验证码
 */
public class SendCaptchaRunner extends HttpRunner {

	public SendCaptchaRunner() {
		super("sendCaptcha", "token", "phone");
	}
}
