package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** Plain stand-in for the Weibo SDK's ImageObject. */
public class ImageObject extends BaseMediaObject {

	public Bitmap bitmap;

	public void setImageObject(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
