/*
 * Names the "verify" request with the parameters token, then code, and overrides nothing of
 * HttpRunner.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 验证
 */
public class VerifyHttpRunner extends HttpRunner {

	public VerifyHttpRunner() {
		super("verify", "token", "code");
	}
}
