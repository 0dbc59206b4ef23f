/*
 * Shows a case's symptom names from the "savedSymptomList" extra and deletes the case whose id is
 * in the "id" extra. After a successful delete it raises YZMApplication.deleteMedicase, so
 * MedicaseActivity reloads its list on resume.
 */
package com.ixsania.yzmapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xbcx.core.BaseActivity;
import com.xbcx.core.Event;
import com.ixsania.yzmapp.R;
import com.ixsania.yzmapp.YZMApplication;
import com.ixsania.yzmapp.YZMEventCode;
import com.ixsania.yzmapp.model.Medicalcase;
import com.ixsania.yzmapp.model.Result;

import java.util.List;
import java.util.Map;

/**
 * 已存症状: the saved symptoms of a case, which can be deleted.
 */
public class SavedSymptomActivity extends YZMBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<Map<String, Object>> symptoms = (List<Map<String, Object>>) getIntent().getSerializableExtra("savedSymptomList");
		((TextView) findViewById(R.id.saved_symptom_text)).setText(Medicalcase.joinNames(symptoms));
		findViewById(R.id.saved_back_layout).setOnClickListener(this);
		findViewById(R.id.saved_delete_text).setOnClickListener(this);
	}

	@Override
	protected void onInitAttribute(BaseActivity.BaseAttribute ba) {
		super.onInitAttribute(ba);
		ba.mHasTitle = false;
	}

	@Override
	public void onClick(View v) {
		// Any listened control other than delete is the back layout.
		if (v.getId() == R.id.saved_delete_text) {
			pushEvent(YZMEventCode.HTTP_Delete, YZMApplication.TOKEN, getIntent().getStringExtra("id"));
		} else {
			back();
		}
	}

	@Override
	public void onEventRunEnd(Event event) {
		super.onEventRunEnd(event);
		if (event.isSuccess() && event.getEventCode() == YZMEventCode.HTTP_Delete) {
			Result result = (Result) event.getReturnParamAtIndex(0);
			if (checkRequestResult(result)) {
				YZMApplication.deleteMedicase = true;
				// This uses finish() rather than back(), so this exit has no back animation. A
				// failed delete keeps the screen open and shows the server's message.
				finish();
			} else {
				mToastManager.show(result.getMessage());
			}
		}
	}
}
