package com.tencent.connect.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * Plain stand-in for the QQ SDK's QzoneShare: its keys, and a share that is kept in
 * Tencent.sLastShare and answered as complete.
 */
public class QzoneShare {

	public static final String SHARE_TO_QZONE_KEY_TYPE = "req_type";
	public static final String SHARE_TO_QQ_TITLE = "title";
	public static final String SHARE_TO_QQ_SUMMARY = "summary";
	public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
	public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
	public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		Tencent.sLastShare = params;
		// Completes at once; the QQ SDK calls the listener after Qzone returns.
		listener.onComplete(null);
	}
}
