/*
 * Shows the history list of cases inside a sliding menu and hands every tap to the host activity
 * through SlidMenuCallbackListener instead of acting on it here. The host fills the list by
 * calling updateAdapter, and MedicaseActivity reuses caseAdapter to build the same rows.
 */
package com.ixsania.yzmapp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixsania.yzmapp.R;
import com.ixsania.yzmapp.model.Medicalcase;
import com.ixsania.yzmapp.model.SlidMenuCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录
 *
 */
public class GeneralRightFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView caseListView;
	private SlidMenuCallbackListener listener;

	@Override
	public void onAttach(Activity activity) {
		// The host must implement SlidMenuCallbackListener; any other activity makes this cast
		// throw.
		listener = (SlidMenuCallbackListener) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(container.getContext()).inflate(R.layout.general_right, null);
		view.findViewById(R.id.history_back_layout).setOnClickListener(this);
		caseListView = (ListView) view.findViewById(R.id.history_medicalcase_listview);
		caseListView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only the back layout is listened to here, so the id passed on is always that layout's.
		listener.update(v.getId());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the list last passed to updateAdapter, because caseAdapter keeps
		// its order.
		listener.itemClick(R.id.history_medicalcase_listview, position);
	}

	/**
	 * Needs onCreateView to have run first, because the list view is looked up there.
	 */
	public void updateAdapter(ArrayList<Medicalcase> list) {
		caseListView.setAdapter(caseAdapter(getActivity(), list));
	}

	/** Each case as its disease name, or its symptoms' names. */
	static ArrayAdapter<String> caseAdapter(Context context, List<Medicalcase> list) {
		List<String> titles = new ArrayList<String>();
		for (Medicalcase medicalcase : list) {
			titles.add(medicalcase.getTitle());
		}
		return new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles);
	}
}
