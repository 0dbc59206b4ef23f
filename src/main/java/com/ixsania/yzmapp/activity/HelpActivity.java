/*
 * Shows a help screen with no base title bar, and its back area leaves the screen through
 * onBackPressed.
 */
package com.ixsania.yzmapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.xbcx.core.BaseActivity;
import com.ixsania.yzmapp.R;

public class HelpActivity extends YZMBaseActivity {
	private RelativeLayout backLayout;
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			backLayout = (RelativeLayout) super.findViewById(R.id.help_back_layout);
			backLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
		@Override
		protected void onInitAttribute(BaseActivity.BaseAttribute ba) {
			super.onInitAttribute(ba);
			ba.mHasTitle = false;
		}
}
