/*
 * Holds the version name as the server sent it, such as "1.1"; it compares nothing itself.
 */
package com.ixsania.yzmapp.model;

/**
 * The newest version of the app on the server.
 */
public class Version {

	private final String mVersionName;

	public Version(String versionName) {
		mVersionName = versionName;
	}

	public String getVersionName() {
		return mVersionName;
	}
}
