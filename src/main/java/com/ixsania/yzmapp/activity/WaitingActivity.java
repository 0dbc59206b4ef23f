/*
 * A screen without a title bar whose only listened control, the back layout, leaves through
 * back().
 */
package com.ixsania.yzmapp.activity;

import android.os.Bundle;
import android.view.View;

import com.xbcx.core.BaseActivity;
import com.ixsania.yzmapp.R;

/**
 * 敬请期待
 */
public class WaitingActivity extends YZMBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.waiting_back_layout).setOnClickListener(this);
	}

	@Override
	protected void onInitAttribute(BaseActivity.BaseAttribute ba) {
		super.onInitAttribute(ba);
		ba.mHasTitle = false;
	}

	@Override
	public void onClick(View v) {
		// Every click comes from the back layout.
		back();
	}
}
