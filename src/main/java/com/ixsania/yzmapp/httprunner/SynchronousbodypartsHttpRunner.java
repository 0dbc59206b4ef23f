/*
 * Syncs the body-part table and then reloads it into a shared list. The constructor hands
 * SynchronousHttpRunner the request name, table, preference key and column names. getTime and
 * setTime keep the last sync time in a static field of YZMApplication.
 */
package com.ixsania.yzmapp.httprunner;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixsania.yzmapp.YZMApplication;
import com.ixsania.yzmapp.YZMSharedPreferencesInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同步部位: YZMApplication.bodyPartList then holds the stored body parts.
 */
public class SynchronousbodypartsHttpRunner extends SynchronousHttpRunner {

	public SynchronousbodypartsHttpRunner() {
		super("syncBodyparts", "bodyparts", YZMSharedPreferencesInfo.BODYPARTS_TAB_UPDATETIME, "id", "name", "updatetime");
	}

	@Override
	protected String getTime() {
		return YZMApplication.Synchronousbodyparts;
	}

	@Override
	protected void setTime(String time) {
		YZMApplication.Synchronousbodyparts = time;
	}

	@Override
	protected void onStored(SQLiteDatabase db) {
		List<Map<String, Object>> bodyParts = new ArrayList<Map<String, Object>>();
		// Rows come back sorted by id, and both columns are read as strings, so each map holds
		// String values.
		Cursor cursor = db.rawQuery("SELECT id, name FROM bodyparts ORDER BY id", null);
		while (cursor.moveToNext()) {
			Map<String, Object> bodyPart = new HashMap<String, Object>();
			bodyPart.put("id", cursor.getString(0));
			bodyPart.put("name", cursor.getString(1));
			bodyParts.add(bodyPart);
		}
		cursor.close();
		// A new list is assigned only after the cursor is closed, so the old list is replaced
		// whole; an empty table gives an empty list.
		YZMApplication.bodyPartList = bodyParts;
	}
}
