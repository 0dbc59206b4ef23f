/*
 * Starts an activity from the application context, so no visible screen is needed.
 */
package com.ixsania.yzmapp.httprunner;

import android.content.Context;
import android.content.Intent;

import com.xbcx.core.Event;
import com.xbcx.core.EventManager;
import com.xbcx.core.XApplication;

/**
 * 启动界面: starts the activity class given as param 0, in a new task.
 */
public class LauchRunner implements EventManager.OnEventRunner {

	@Override
	public void onEventRun(Event event) {
		Context context = XApplication.getApplication();
		// Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; param 0
		// must be a Class.
		context.startActivity(new Intent(context, (Class<?>) event.getParamAtIndex(0)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
