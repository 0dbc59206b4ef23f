/*
 * Keeps the last created application statically and reads screen metrics from it.
 */
package com.xbcx.core;

import android.app.Application;

/**
 * Stand-in for the xbcx framework's XApplication: the running application and its screen size.
 */
public class XApplication extends Application {

	private static XApplication sApplication;

	@Override
	public void onCreate() {
		super.onCreate();
		sApplication = this;
	}

	public static XApplication getApplication() {
		return sApplication;
	}

	public static int getScreenWidth() {
		return sApplication.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return sApplication.getResources().getDisplayMetrics().heightPixels;
	}

	public static float getScreenDpi() {
		return sApplication.getResources().getDisplayMetrics().densityDpi;
	}

	public void onEventRunEnd(Event event) {
	}
}
