/*
 * Adds the center view at index 0 and the menus after it, so the FrameLayout draws any shown menu
 * on top. Touches go to the children until a horizontal move passes the touch slop; the gesture is
 * then taken over and judged when the finger lifts. Both menus must be set before showLeftView or
 * a swipe runs.
 */
package com.ixsania.yzmapp.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a center view with a left and a right menu over it. A menu shows when it is opened by
 * code or, where setCanSliding allows it, by a horizontal swipe; a swipe back hides it.
 */
public class SlidingMenu extends FrameLayout {

	private View mLeftView;
	private View mRightView;
	private boolean mCanSlideLeft;
	private boolean mCanSlideRight;
	private float mDownX;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCenterView(View view) {
		addView(view, 0);
	}

	public void setLeftView(View view) {
		mLeftView = view;
		// Menus start hidden; only showLeftView or a swipe makes them visible.
		view.setVisibility(View.GONE);
		addView(view);
	}

	public void setRightView(View view) {
		mRightView = view;
		view.setVisibility(View.GONE);
		addView(view);
	}

	/** Shows the left menu, or hides it when it shows. */
	public void showLeftView() {
		mLeftView.setVisibility(mLeftView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/** Whether a swipe may open the left and the right menu. */
	public void setCanSliding(boolean left, boolean right) {
		mCanSlideLeft = left;
		mCanSlideRight = right;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = event.getX();
		}
		// Only horizontal distance counts here. Once it passes the slop, the rest of the gesture,
		// including the lift, goes to onTouchEvent, which then uses the mDownX recorded here.
		return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - mDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - mDownX;
			if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				swipe(dx > 0);
			}
		}
		// Returning true keeps delivering a gesture to this view when no child took its DOWN.
		return true;
	}

	private void swipe(boolean toRight) {
		View shown = mLeftView.getVisibility() == View.VISIBLE ? mLeftView : mRightView.getVisibility() == View.VISIBLE ? mRightView : null;
		if (shown != null) {
			// A shown menu hides on a swipe toward its own side. With the left menu shown, a swipe
			// from x 300 to x 10 gives dx -290, so toRight is false and the menu closes. Closing
			// ignores the setCanSliding flags, which start false.
			if (toRight == (shown == mRightView)) {
				shown.setVisibility(View.GONE);
			}
		} else if (toRight && mCanSlideLeft) {
			mLeftView.setVisibility(View.VISIBLE);
		} else if (!toRight && mCanSlideRight) {
			mRightView.setVisibility(View.VISIBLE);
		}
	}
}
