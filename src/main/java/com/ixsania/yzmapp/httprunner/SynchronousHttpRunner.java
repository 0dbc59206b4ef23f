/*
 * Base of incremental table sync: a subclass gives the path, table, preference key and columns,
 * and keeps the last sync time through getTime and setTime. The request sends only that time. The
 * returned rows go into the file yzm.db, then the newest updatetime is saved and handed to setTime
 * so the next sync starts from it.
 */
package com.ixsania.yzmapp.httprunner;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ixsania.yzmapp.YZMSharedPreferencesInfo;
import com.xbcx.core.Event;
import com.xbcx.core.XApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;

/**
 * 数据同步: asks for the rows changed after the saved time, stores them in the app's database by
 * id, and saves the newest update time under the runner's key.
 */
public abstract class SynchronousHttpRunner extends HttpRunner {

	private final String mTable;
	private final String mPrefKey;
	private final String[] mColumns;

	protected SynchronousHttpRunner(String path, String table, String prefKey, String... columns) {
		super(path, "time");
		mTable = table;
		mPrefKey = prefKey;
		mColumns = columns;
	}

	/** The time since which to ask. */
	protected abstract String getTime();

	protected abstract void setTime(String time);

	/** Reads what the app keeps in memory of the table, once the rows are stored. */
	protected void onStored(SQLiteDatabase db) {
	}

	@Override
	protected Object getParam(Event event, int index) {
		// The one key, time, always gets getTime(), never an event param.
		return getTime();
	}

	@Override
	protected void onResult(Event event, JSONObject json) throws Exception {
		JSONArray rows = json.getJSONArray("rows");
		// For example, table symptom with columns id and name gives INSERT OR REPLACE INTO symptom
		// (id,name) VALUES (?,?); the id primary key makes a resent row replace the stored one.
		String sql = "INSERT OR REPLACE INTO " + mTable + " (" + TextUtils.join(",", mColumns) + ") VALUES ("
				+ TextUtils.join(",", Collections.nCopies(mColumns.length, "?")) + ")";
		String newest = getTime();
		// Both syncs run at start, each on its own thread; one at a time opens the database.
		synchronized (SynchronousHttpRunner.class) {
			SQLiteDatabase db = new DatabaseHelper(XApplication.getApplication()).getWritableDatabase();
			try {
				for (int i = 0; i < rows.length(); i++) {
					JSONObject row = rows.getJSONObject(i);
					Object[] values = new Object[mColumns.length];
					for (int c = 0; c < mColumns.length; c++) {
						// Every column must be present in each row or getString throws, which ends
						// the sync before the time is saved.
						values[c] = row.getString(mColumns[c]);
					}
					db.execSQL(sql, values);
					String time = row.getString("updatetime");
					// Times are compared as strings, so the newest is the one that sorts last as
					// text.
					if (time.compareTo(newest) > 0) {
						newest = time;
					}
				}
				onStored(db);
			} finally {
				db.close();
			}
		}
		// Written only after the database work finishes without error, so rows that failed to
		// store are asked for again next time.
		XApplication.getApplication().getSharedPreferences(YZMSharedPreferencesInfo.MAIMAIYS, Context.MODE_PRIVATE)
				.edit().putString(mPrefKey, newest).commit();
		setTime(newest);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			// onCreate runs only when this database file does not exist yet.
			super(context, "yzm.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE bodyparts (id TEXT PRIMARY KEY, name TEXT, updatetime TEXT)");
			db.execSQL("CREATE TABLE symptom (id TEXT PRIMARY KEY, name TEXT, bodypart TEXT, updatetime TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
