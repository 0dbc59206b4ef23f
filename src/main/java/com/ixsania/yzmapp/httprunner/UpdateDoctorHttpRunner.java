/*
 * Names the "updateDoctor" request with one parameter, token, and overrides nothing of HttpRunner.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 更新问诊
 */
public class UpdateDoctorHttpRunner extends HttpRunner {

	public UpdateDoctorHttpRunner() {
		super("updateDoctor", "token");
	}
}
