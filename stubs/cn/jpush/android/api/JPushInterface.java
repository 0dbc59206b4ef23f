package cn.jpush.android.api;

import android.content.Context;

/**
 * Plain stand-in for the JPush SDK (a push service, not rebuilt): init only records that the app
 * started it; nothing goes over the network.
 */
public class JPushInterface {

	public static boolean sDebugMode;
	public static boolean sStarted;

	public static void setDebugMode(boolean debugMode) {
		sDebugMode = debugMode;
	}

	/**
	 * Only sets a flag here; JPush's init starts its push service.
	 */
	public static void init(Context context) {
		sStarted = true;
	}
}
