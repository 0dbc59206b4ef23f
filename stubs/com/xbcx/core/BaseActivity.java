/*
 * pushEvent shows a progress dialog keyed by the returned Event. The shared listener dismisses
 * that dialog before calling onEventRunEnd, and onDestroy dismisses any that are left and
 * unregisters every code pushed. With no matching layout, no content view is set. onInitAttribute
 * runs first and can drop the title bar.
 */
package com.xbcx.core;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the xbcx framework's BaseActivity. Its content view is the layout named after the
 * class: GeneralActivity -> activity_general, LoginAndRegisterActivity ->
 * activity_login_and_register. Events pushed through it are heard by onEventRunEnd until
 * onDestroy.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener, EventManager.OnEventListener {

	public static class BaseAttribute {
		public boolean mHasTitle = true;
	}

	protected ToastManager mToastManager;

	private final Set<Integer> mEventCodes = new HashSet<Integer>();
	private final Map<Event, ProgressDialog> mProgressDialogs = new HashMap<Event, ProgressDialog>();
	private final EventManager.OnEventListener mListener = new EventManager.OnEventListener() {
		@Override
		public void onEventRunEnd(Event event) {
			ProgressDialog dialog = mProgressDialogs.remove(event);
			if (dialog != null) {
				dialog.dismiss();
			}
			BaseActivity.this.onEventRunEnd(event);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mToastManager = new ToastManager(this);
		BaseAttribute ba = new BaseAttribute();
		onInitAttribute(ba);
		if (!ba.mHasTitle) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		String name = getClass().getSimpleName().replace("Activity", "");
		int layout = getResources().getIdentifier("activity_" + name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(), "layout", getPackageName());
		if (layout != 0) {
			setContentView(layout);
		}
	}

	protected void onInitAttribute(BaseAttribute ba) {
	}

	public void addAndManageEventListener(int eventCode) {
		mEventCodes.add(eventCode);
		AndroidEventManager.getInstance().addEventListener(eventCode, mListener);
	}

	public Event pushEvent(int eventCode, Object... params) {
		return pushEventEx(eventCode, true, false, null, params);
	}

	public Event pushEventNoProgress(int eventCode, Object... params) {
		return pushEventEx(eventCode, false, false, null, params);
	}

	public Event pushEventEx(int eventCode, boolean showProgress, boolean cancelable, String progressText, Object... params) {
		addAndManageEventListener(eventCode);
		ProgressDialog dialog = null;
		if (showProgress) {
			dialog = new ProgressDialog(this);
			dialog.setMessage(progressText);
			dialog.setCancelable(cancelable);
			dialog.show();
		}
		Event event = AndroidEventManager.getInstance().pushEvent(eventCode, params);
		if (dialog != null) {
			mProgressDialogs.put(event, dialog);
		}
		return event;
	}

	@Override
	public void onEventRunEnd(Event event) {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDestroy() {
		for (int eventCode : mEventCodes) {
			AndroidEventManager.getInstance().removeEventListener(eventCode, mListener);
		}
		for (ProgressDialog dialog : mProgressDialogs.values()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}
