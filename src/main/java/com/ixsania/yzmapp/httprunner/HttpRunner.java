/*
 * Base of the app's request runners: a subclass names a path and the keys its event params are
 * sent under, and may override getParam and onResult. onEventRun builds the form, posts it, reads
 * the whole JSON body and wraps it in a Result. Subclasses read the same JSON in onResult only
 * when the app-wide check passes, so any return params they add start at index 1.
 */
package com.ixsania.yzmapp.httprunner;

import com.ixsania.yzmapp.YZMApplication;
import com.ixsania.yzmapp.model.Result;
import com.xbcx.core.Event;
import com.xbcx.core.EventManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Posts the event's params, form-encoded under the runner's keys, to the site's path and adds
 * the server's Result as return param 0. An HTTP failure throws, so the event ends as failed.
 */
public abstract class HttpRunner implements EventManager.OnEventRunner {

	/**
	 * Every runner's path is appended to this base; for example, path login is posted to this base
	 * followed by login.
	 */
	public static final String SERVER_URL = "http://www.health-portal.example/";

	private final String mPath;
	/**
	 * The i-th key is paired with the i-th value from getParam, so a push must give its params in
	 * key order.
	 */
	private final String[] mKeys;

	protected HttpRunner(String path, String... keys) {
		mPath = path;
		mKeys = keys;
	}

	@Override
	public void onEventRun(Event event) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < mKeys.length; i++) {
			Object value = getParam(event, i);
			// Values are URL-encoded as UTF-8 and null is sent as empty: keys token and name with
			// values "yzm" and "a b" give token=yzm&name=a+b.
			form.append(i == 0 ? "" : "&").append(mKeys[i]).append('=')
					.append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
		}
		JSONObject json = post(form.toString());
		Result result = new Result(json);
		event.addReturnParam(result);
		// The Result is added first, so it is always return param 0, even when onResult adds
		// nothing.
		if (YZMApplication.checkRequestResult(result)) {
			onResult(event, json);
		}
	}

	/** The value sent under the index-th key: the event's param at that index. */
	protected Object getParam(Event event, int index) {
		return event.getParamAtIndex(index);
	}

	/** Hands back what the readers of a done request read, after the Result. */
	protected void onResult(Event event, JSONObject json) throws Exception {
	}

	private JSONObject post(String form) throws IOException, JSONException {
		HttpURLConnection conn = (HttpURLConnection) new URL(SERVER_URL + mPath).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			// Only 200 counts; any other code becomes an exception before the body is read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " from " + mPath);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			// The body must be a single JSON object; anything else throws JSONException.
			return new JSONObject(body.toString("UTF-8"));
		} finally {
			conn.disconnect();
		}
	}

	/** Each object of the array as a map of its keys. */
	public static ArrayList<Map<String, Object>> toMapList(JSONArray array) throws JSONException {
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			HashMap<String, Object> map = new HashMap<String, Object>();
			for (Iterator<String> keys = item.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, item.get(key));
			}
			list.add(map);
		}
		return list;
	}
}
