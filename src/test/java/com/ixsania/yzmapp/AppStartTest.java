/*
 * Checks what the application's start leaves behind: the push service started, the survey version
 * saved, the message count, sync times in preferences, body parts in memory and symptom rows in
 * the database. It then reruns onCreate to check the version answer and the sync requests. It also
 * drives single events through the event manager.
 */
package com.ixsania.yzmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixsania.yzmapp.activity.GeneralActivity;
import com.xbcx.core.AndroidEventManager;
import com.xbcx.core.Event;
import com.xbcx.core.EventManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

public class AppStartTest extends AppTestCase {

	private static final String SYMPTOM_TIME = "2014-06-15 16:45:00";

	private static int count(String table) {
		// Opens the app's database file directly in read-write mode, so the test sees the rows
		// that were stored.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("yzm.db").getPath(), null, 0);
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		db.close();
		return count;
	}

	private static List<Event> push(int code, Object... params) {
		List<Event> ended = new ArrayList<Event>();
		EventManager.OnEventListener listener = ended::add;
		// The listener is added before pushing, so an event that ends at once is not missed, and
		// removed afterwards so later tests are not affected.
		AndroidEventManager.getInstance().addEventListener(code, listener);
		AndroidEventManager.getInstance().pushEvent(code, params);
		waitFor(() -> !ended.isEmpty());
		AndroidEventManager.getInstance().removeEventListener(code, listener);
		return ended;
	}

	private static List<String> requestsSince(int sent) {
		// Takes a snapshot, then slices off the requests from index sent onward; for example, 12
		// sent and 15 now gives the last three.
		List<String> requests = new ArrayList<String>(server.requests);
		return requests.subList(sent, requests.size());
	}

	@Test
	public void startChecksVersionSurveyAndSyncs() {
		assertTrue(JPushInterface.sStarted);
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(YZMSharedPreferencesInfo.MAIMAIYS, 0);
		assertEquals("3", prefs.getString(YZMSharedPreferencesInfo.ASK_VERSION, null));
		assertEquals(2, YZMApplication.xiaoxiCount);
		assertEquals(SYMPTOM_TIME, prefs.getString(YZMSharedPreferencesInfo.SYMPTOM_TAB_UPDATETIME, null));
		assertEquals("2014-05-20 09:30:00", prefs.getString(YZMSharedPreferencesInfo.BODYPARTS_TAB_UPDATETIME, null));
		assertEquals(3, YZMApplication.bodyPartList.size());
		assertEquals("头部", YZMApplication.bodyPartList.get(0).get("name"));
		assertEquals(6, count("symptom"));
		GeneralActivity activity = Robolectric.setupActivity(GeneralActivity.class);
		assertTrue(activity.findViewById(R.id.general_xiaoxi).isShown());

		YZMApplication.version = null;
		YZMApplication.NeedUpdate = false;
		YZMApplication.xiaoxiCount = 0;
		// Clearing these fields first means the wait below can only pass on the rerun's answers.
		int sent = server.requests.size();
		((YZMApplication) RuntimeEnvironment.getApplication()).onCreate();
		waitFor(() -> YZMApplication.version != null && requestsSince(sent).stream().filter(r -> r.startsWith("sync")).count() == 2);
		assertEquals("1.1", YZMApplication.version.getVersionName());
		assertTrue(YZMApplication.NeedUpdate);
		assertTrue(server.requests.contains("version?type=2&version=1.0"));
		// The time is form-encoded: the space becomes "+" and each colon becomes "%3A".
		assertTrue(requestsSince(sent).contains("syncSymptom?time=2014-06-15+16%3A45%3A00"));
	}

	@Test
	public void syncReplacesRowsAndKeepsNewestTime() {
		YZMApplication.Synchronoussymptom = "2014-04-01 00:00:00";
		// Starting from an older time forces a sync; the row count stays 6, so rows are replaced,
		// not added twice.
		assertTrue(push(YZMEventCode.HTTP_Synchronoussymptom).get(0).isSuccess());
		assertEquals(6, count("symptom"));
		assertEquals(SYMPTOM_TIME, YZMApplication.Synchronoussymptom);
	}

	@Test
	public void failedRequestEndsEventAsFailed() {
		YZMApplication.version = null;
		// The event ends as failed and version stays null, so nothing is stored from a failed
		// request.
		assertFalse(push(YZMEventCode.HTTP_Version, "2", "not a version").get(0).isSuccess());
		assertEquals(null, YZMApplication.version);
	}
}
