/*
 * Reuses the saved-symptom screen, including its symptom text and delete, and adds the case's
 * disease, read from the "detail" extra as a DiseaseDetail.
 */
package com.ixsania.yzmapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsania.yzmapp.R;
import com.ixsania.yzmapp.model.DiseaseDetail;

/**
 * 已存疾病: the disease of a case with its saved symptoms.
 */
public class SavedDiseaseOrSymptomActivity extends SavedSymptomActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DiseaseDetail detail = (DiseaseDetail) getIntent().getSerializableExtra("detail");
		TextView diseaseText = (TextView) findViewById(R.id.saved_disease_text);
		diseaseText.setText(detail.getName() + "\n" + detail.getDescription());
		// SavedSymptomActivity never touches this view, so only this screen fills it and shows it.
		diseaseText.setVisibility(View.VISIBLE);
	}
}
