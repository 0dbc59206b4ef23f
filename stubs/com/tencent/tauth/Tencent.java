package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.share.QzoneShare;

/**
 * Plain stand-in for the QQ SDK's Tencent (the QQ client is not rebuilt): a Qzone share is kept
 * in sLastShare and answered as complete.
 */
public class Tencent {

	public static Bundle sLastShare;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		new QzoneShare().shareToQzone(activity, params, listener);
	}

	/**
	 * Empty here; the QQ SDK forwards the result to its share listener.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
