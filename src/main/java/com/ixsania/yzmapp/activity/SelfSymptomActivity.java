/*
 * Builds a case from symptoms the user finds by name. A search fills the result list with
 * symptoms, and tapping one adds it to YZMApplication.selectedSymptomList, which outlives this
 * screen and is shown in chosenText on create. Diagnose replaces the result list with the diseases
 * that match the chosen ids. Tapping a disease, or pressing save with none picked, inserts the
 * case, and a successful insert clears both the choice and the results.
 */
package com.ixsania.yzmapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.xbcx.core.BaseActivity;
import com.xbcx.core.Event;
import com.ixsania.yzmapp.R;
import com.ixsania.yzmapp.YZMApplication;
import com.ixsania.yzmapp.YZMEventCode;
import com.ixsania.yzmapp.model.Medicalcase;
import com.ixsania.yzmapp.model.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 自诉: find symptoms by name, choose some, get the diseases that match and save the case.
 */
public class SelfSymptomActivity extends YZMBaseActivity implements AdapterView.OnItemClickListener {
	private EditText searchEdt;
	private TextView chosenText;
	private ListView resultListView;
	// The symptoms found, or after diagnose the diseases that match.
	private List<Map<String, Object>> mResultList = new ArrayList<Map<String, Object>>();
	/**
	 * Whether mResultList holds diseases. showResult always sets it together with the list, so
	 * taps read the right kind of row.
	 */
	private boolean mShowsDiseases;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchEdt = (EditText) findViewById(R.id.self_search_edt);
		chosenText = (TextView) findViewById(R.id.self_chosen_text);
		resultListView = (ListView) findViewById(R.id.self_result_listview);
		resultListView.setOnItemClickListener(this);
		findViewById(R.id.self_search_text).setOnClickListener(this);
		findViewById(R.id.self_diagnose_text).setOnClickListener(this);
		findViewById(R.id.self_save_text).setOnClickListener(this);
		findViewById(R.id.self_back_layout).setOnClickListener(this);
		chosenText.setText(Medicalcase.joinNames(YZMApplication.selectedSymptomList));
	}

	@Override
	protected void onInitAttribute(BaseActivity.BaseAttribute ba) {
		super.onInitAttribute(ba);
		ba.mHasTitle = false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.self_back_layout) {
			back();
		} else if (id == R.id.self_search_text) {
			if (TextUtils.isEmpty(searchEdt.getText())) {
				mToastManager.show(R.string.self_search_empty);
			} else {
				pushEvent(YZMEventCode.HTTP_SymptomByName, YZMApplication.TOKEN, searchEdt.getText().toString());
			}
		} else if (YZMApplication.selectedSymptomList.isEmpty()) {
			mToastManager.show(R.string.self_choose_symptom);
		} else if (id == R.id.self_diagnose_text) {
			pushEvent(YZMEventCode.HTTP_DiseaseList, YZMApplication.TOKEN, selectedIds(), YZMApplication.GENDER, YZMApplication.AGE);
		} else {
			// Saving from this control sends an empty string as the disease id, unlike a tap on a
			// disease row.
			pushEvent(YZMEventCode.HTTP_Insert, YZMApplication.TOKEN, "", selectedIds());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> item = mResultList.get(position);
		// In disease mode, a tap saves the case under the tapped disease together with the chosen
		// symptoms.
		if (mShowsDiseases) {
			pushEvent(YZMEventCode.HTTP_Insert, YZMApplication.TOKEN, item.get("id"), selectedIds());
			return;
		}
		// A symptom whose id is already chosen is ignored; for example, with id 3 chosen, tapping
		// another row with id 3 changes nothing.
		for (Map<String, Object> symptom : YZMApplication.selectedSymptomList) {
			if (symptom.get("id").equals(item.get("id"))) {
				return;
			}
		}
		YZMApplication.selectedSymptomList.add(item);
		chosenText.setText(Medicalcase.joinNames(YZMApplication.selectedSymptomList));
	}

	/**
	 * Joins the chosen ids with commas: ids 3 and 7 give "3,7", and no symptoms give an empty
	 * string.
	 */
	private String selectedIds() {
		List<Object> ids = new ArrayList<Object>();
		for (Map<String, Object> symptom : YZMApplication.selectedSymptomList) {
			ids.add(symptom.get("id"));
		}
		return TextUtils.join(",", ids);
	}

	private void showResult(List<Map<String, Object>> list, boolean diseases) {
		mResultList = list;
		mShowsDiseases = diseases;
		List<String> titles = new ArrayList<String>();
		for (Map<String, Object> item : list) {
			// Disease rows are formatted with their name and count through self_disease_item;
			// symptom rows show the name alone.
			titles.add(diseases ? getString(R.string.self_disease_item, item.get("name"), item.get("count")) : (String) item.get("name"));
		}
		// Building a new adapter each time keeps row positions equal to indexes in mResultList.
		resultListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
	}

	@Override
	public void onEventRunEnd(Event event) {
		super.onEventRunEnd(event);
		if (!event.isSuccess()) {
			return;
		}
		Result result = (Result) event.getReturnParamAtIndex(0);
		// Any failed check shows the server's message, whichever request it was.
		if (!checkRequestResult(result)) {
			mToastManager.show(result.getMessage());
		} else if (event.getEventCode() == YZMEventCode.HTTP_SymptomByName) {
			showResult((List<Map<String, Object>>) event.getReturnParamAtIndex(1), false);
		} else if (event.getEventCode() == YZMEventCode.HTTP_DiseaseList) {
			showResult((List<Map<String, Object>>) event.getReturnParamAtIndex(1), true);
		} else if (event.getEventCode() == YZMEventCode.HTTP_Insert) {
			mToastManager.show(R.string.self_case_saved);
			// After a save, the chosen list, its text and the results are all reset, leaving an
			// empty symptom list.
			YZMApplication.selectedSymptomList.clear();
			chosenText.setText("");
			showResult(new ArrayList<Map<String, Object>>(), false);
		}
	}

	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, SelfSymptomActivity.class));
	}
}
