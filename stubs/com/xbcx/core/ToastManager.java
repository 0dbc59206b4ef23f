package com.xbcx.core;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the xbcx framework's toast helper behind BaseActivity.mToastManager.
 */
public class ToastManager {

	private final Context mContext;

	ToastManager(Context context) {
		mContext = context;
	}

	public void show(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}

	public void show(int resId) {
		show(mContext.getString(resId));
	}
}
