/*
 * Lists the cases saved under the current token. The list is requested on create, and requested
 * again on resume when a delete elsewhere has raised YZMApplication.deleteMedicase. The rows come
 * from GeneralRightFragment.caseAdapter, so they read the same as in the sliding history list.
 */
package com.ixsania.yzmapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.xbcx.core.BaseActivity;
import com.xbcx.core.Event;
import com.ixsania.yzmapp.R;
import com.ixsania.yzmapp.YZMApplication;
import com.ixsania.yzmapp.YZMEventCode;
import com.ixsania.yzmapp.model.Medicalcase;
import com.ixsania.yzmapp.model.Result;

import java.util.ArrayList;

/**
 * 本地病历: the current token's cases.
 */
public class MedicaseActivity extends YZMBaseActivity {
	private ListView caseListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		caseListView = (ListView) findViewById(R.id.history_medicalcase_listview);
		findViewById(R.id.history_back_layout).setOnClickListener(this);
		pushEventNoProgress(YZMEventCode.HTTP_Medicalcase, YZMApplication.TOKEN);
	}

	@Override
	protected void onInitAttribute(BaseActivity.BaseAttribute ba) {
		super.onInitAttribute(ba);
		ba.mHasTitle = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (YZMApplication.deleteMedicase) {
			// The flag is cleared before the reload, so one delete causes exactly one request.
			YZMApplication.deleteMedicase = false;
			pushEventNoProgress(YZMEventCode.HTTP_Medicalcase, YZMApplication.TOKEN);
		}
	}

	@Override
	public void onClick(View v) {
		// Back is the only listened control, so every click leaves the screen.
		back();
	}

	@Override
	public void onEventRunEnd(Event event) {
		super.onEventRunEnd(event);
		if (event.isSuccess() && event.getEventCode() == YZMEventCode.HTTP_Medicalcase) {
			Result result = (Result) event.getReturnParamAtIndex(0);
			if (checkRequestResult(result)) {
				// Return param 1 is the list that MedicalcaseRunner adds after the Result.
				caseListView.setAdapter(GeneralRightFragment.caseAdapter(this, (ArrayList<Medicalcase>) event.getReturnParamAtIndex(1)));
			} else {
				mToastManager.show(result.getMessage());
			}
		}
	}
}
