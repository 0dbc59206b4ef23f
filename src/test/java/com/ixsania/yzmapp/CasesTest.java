/*
 * Exercises medical cases from symptom search to history. A guest picks symptoms, gets ranked
 * diseases and saves one case with a disease and one with symptoms only; the cases are then
 * opened, deleted and listed. Checks go through list adapters, started intents and the requests
 * the server records.
 */
package com.ixsania.yzmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsania.yzmapp.activity.GeneralActivity;
import com.ixsania.yzmapp.activity.GeneralRightFragment;
import com.ixsania.yzmapp.activity.LoginAndRegisterActivity;
import com.ixsania.yzmapp.activity.MedicaseActivity;
import com.ixsania.yzmapp.activity.SavedDiseaseOrSymptomActivity;
import com.ixsania.yzmapp.activity.SavedSymptomActivity;
import com.ixsania.yzmapp.activity.SelfSymptomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CasesTest extends AppTestCase {

	private static ListView list(android.app.Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	private static String item(ListView list, int position) {
		// The lists' adapters hold the shown strings, so items are compared as text.
		return (String) list.getAdapter().getItem(position);
	}

	private static void choose(SelfSymptomActivity self, String name) {
		fill(self, R.id.self_search_edt, name);
		click(self, R.id.self_search_text);
		ListView result = list(self, R.id.self_result_listview);
		// Waits until the search shows exactly one result with the requested name before clicking
		// it, so a stale list from an earlier search is never clicked.
		waitFor(() -> result.getAdapter() != null && result.getAdapter().getCount() == 1 && name.equals(item(result, 0)));
		shadowOf(result).performItemClick(0);
	}

	/** Saves a case of each kind through the self-report screen. */
	private static SelfSymptomActivity saveTwoCases() {
		SelfSymptomActivity self = Robolectric.setupActivity(SelfSymptomActivity.class);
		choose(self, "头痛");
		choose(self, "发热");
		// Choosing 头痛 again adds nothing: the chosen text still lists each symptom once.
		choose(self, "头痛");
		assertEquals("头痛、发热", ((TextView) self.findViewById(R.id.self_chosen_text)).getText().toString());
		click(self, R.id.self_diagnose_text);
		ListView result = list(self, R.id.self_result_listview);
		// Four diseases match, ordered so that 感冒, with two shared symptoms, comes first.
		waitFor(() -> result.getAdapter().getCount() == 4);
		assertEquals("感冒（2个相同症状）", item(result, 0));
		assertEquals("肠胃炎（1个相同症状）", item(result, 3));
		shadowOf(result).performItemClick(0);
		// The chosen list empties once the case is saved, which tells the test the save went
		// through.
		waitFor(() -> YZMApplication.selectedSymptomList.isEmpty());
		assertEquals(self.getString(R.string.self_case_saved), ShadowToast.getTextOfLatestToast());
		choose(self, "腹痛");
		// Saving without a diagnosis stores a case with an empty diseaseId.
		click(self, R.id.self_save_text);
		waitFor(() -> YZMApplication.selectedSymptomList.isEmpty());
		return self;
	}

	@Test
	public void selfReportDiagnosesAndSavesCases() {
		SelfSymptomActivity self = saveTwoCases();
		// The guest token is "yzm", and the symptom ids are joined with a comma, form-encoded as
		// "%2C".
		assertTrue(server.requests.contains("insert?token=yzm&diseaseId=1&symptomIds=1%2C2"));
		assertTrue(server.requests.contains("insert?token=yzm&diseaseId=&symptomIds=5"));
		fill(self, R.id.self_search_edt, "");
		click(self, R.id.self_search_text);
		// An empty search and a diagnosis with nothing chosen are both refused locally with a
		// toast.
		assertEquals(self.getString(R.string.self_search_empty), ShadowToast.getTextOfLatestToast());
		click(self, R.id.self_diagnose_text);
		assertEquals(self.getString(R.string.self_choose_symptom), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void historyOpensAndDeletesCases() {
		loggedIn();
		saveTwoCases();
		ActivityController<GeneralActivity> controller = Robolectric.buildActivity(GeneralActivity.class).setup();
		GeneralActivity general = controller.get();
		click(general, R.id.general_btn_layout);
		click(general, R.id.loginset_case_layout);
		assertTrue(general.getSupportFragmentManager().findFragmentById(R.id.general_center_frame) instanceof GeneralRightFragment);
		ListView history = list(general, R.id.history_medicalcase_listview);
		waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 2);
		// The disease case is titled by its disease, and the symptoms-only case by its symptom
		// names.
		assertEquals("感冒", item(history, 0));
		assertEquals("腹痛", item(history, 1));

		shadowOf(history).performItemClick(1);
		// A symptoms-only case opens its screen at once, with no wait.
		Intent symptoms = shadowOf(general).getNextStartedActivity();
		assertEquals(SavedSymptomActivity.class.getName(), symptoms.getComponent().getClassName());
		SavedSymptomActivity saved = Robolectric.buildActivity(SavedSymptomActivity.class, symptoms).setup().get();
		assertEquals("腹痛", ((TextView) saved.findViewById(R.id.saved_symptom_text)).getText().toString());

		shadowOf(history).performItemClick(0);
		// A disease case starts its screen only later, so the test waits for the intent.
		waitFor(() -> shadowOf(general).peekNextStartedActivity() != null);
		Intent disease = shadowOf(general).getNextStartedActivity();
		assertEquals(SavedDiseaseOrSymptomActivity.class.getName(), disease.getComponent().getClassName());
		SavedDiseaseOrSymptomActivity detail = Robolectric.buildActivity(SavedDiseaseOrSymptomActivity.class, disease).setup().get();
		// The detail shows the disease name, a line break and the description, then the case's
		// symptoms joined by "、".
		assertTrue(((TextView) detail.findViewById(R.id.saved_disease_text)).getText().toString().startsWith("感冒\n病毒"));
		assertEquals("头痛、发热", ((TextView) detail.findViewById(R.id.saved_symptom_text)).getText().toString());
		click(detail, R.id.saved_delete_text);
		waitFor(detail::isFinishing);
		// Deleting finishes the screen and raises the shared deleteMedicase flag.
		assertTrue(YZMApplication.deleteMedicase);

		// Pausing and resuming the history makes it reload, now without the deleted case.
		controller.pause().resume();
		waitFor(() -> history.getAdapter().getCount() == 1);
		assertEquals("腹痛", item(history, 0));
	}

	@Test
	public void localCasesListTheGuestsCases() {
		saveTwoCases();
		LoginAndRegisterActivity login = Robolectric.setupActivity(LoginAndRegisterActivity.class);
		click(login, R.id.login_localcase_text);
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals(MedicaseActivity.class.getName(), intent.getComponent().getClassName());
		MedicaseActivity local = Robolectric.buildActivity(MedicaseActivity.class, intent).setup().get();
		ListView cases = list(local, R.id.history_medicalcase_listview);
		// Every test shares the guest token, so earlier tests may have saved cases too; only the
		// last two are checked.
		waitFor(() -> cases.getAdapter() != null && cases.getAdapter().getCount() >= 2);
		int last = cases.getAdapter().getCount() - 1;
		assertEquals("感冒", item(cases, last - 1));
		assertEquals("腹痛", item(cases, last));
	}
}
