/*
 * Posts the token and a case id to delete, in the order SavedSymptomActivity pushes them.
 */
package com.ixsania.yzmapp.httprunner;

/**
 * 删除病历
 */
public class DeleteHttpRunner extends HttpRunner {

	public DeleteHttpRunner() {
		super("delete", "token", "id");
	}
}
