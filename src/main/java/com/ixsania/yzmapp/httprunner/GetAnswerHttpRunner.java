/*
 * Posts the token, a questionId and an answer to answer; only the Result is returned.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 问诊回答
 */
public class GetAnswerHttpRunner extends HttpRunner {

	public GetAnswerHttpRunner() {
		super("answer", "token", "questionId", "answer");
	}
}
