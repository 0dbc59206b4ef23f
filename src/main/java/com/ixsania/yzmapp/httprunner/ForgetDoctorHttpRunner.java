/*
 * Posts the token to forgetDoctor, as YZMBaseActivity.forgetDoctor pushes it.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 忘记问诊
 */
public class ForgetDoctorHttpRunner extends HttpRunner {

	public ForgetDoctorHttpRunner() {
		super("forgetDoctor", "token");
	}
}
