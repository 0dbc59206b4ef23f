/*
 * Shows a dialog without a title, whose window size, position and animation come from constructor
 * arguments; the inflated layout is exposed through the public view field.
 */
package com.ixsania.yzmapp.model;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog showing an inflated layout, whose views are found through view.
 */
public class MyDialog extends Dialog {

	public View view;

	/**
	 * @param width      width in pixels, 0 for the content's own width
	 * @param height     height in pixels, 0 for the content's own height
	 * @param layout     the layout shown
	 * @param style      the window animation style
	 * @param gravity    where the window sits on the screen
	 * @param fillWidth  1 makes the window as wide as the screen (a bottom sheet), 0 leaves width as
	 *                   it is
	 * @param offsetY    vertical offset in pixels from the place that gravity gives
	 */
	public MyDialog(Context context, int width, int height, int layout, int style, int gravity, int fillWidth, int offsetY) {
		super(context);
		// This must come before setContentView, or Android rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = LayoutInflater.from(context).inflate(layout, null);
		setContentView(view);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// fillWidth 1 wins over width; otherwise a positive width is used and 0 or less falls back
		// to WRAP_CONTENT, so width 600 gives 600 and width 0 wraps.
		params.width = fillWidth == 1 ? WindowManager.LayoutParams.MATCH_PARENT : width > 0 ? width : WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = gravity;
		params.y = offsetY;
		params.windowAnimations = style;
		// setAttributes applies the edited params to the window.
		getWindow().setAttributes(params);
	}
}
