/*
 * Runs a loopback HTTP server, created once by start(), which loads data.json and sets the JVM's
 * http.proxyHost and http.proxyPort to its port, so plain http requests go to it. Each POST body
 * is logged to requests, decoded as a form and passed to answer(), which holds the lock and
 * replies with JSON whose result is "1", or "0" with a message. Any other method serves a file
 * from files/ by its base name, or gives 404. Accounts are keyed by account name and each login
 * token maps to one; cases are kept per account, or per raw token when the token is unknown. The
 * codes, hits, forgotten and requests collections are public, so they can be read from outside.
 * JSON or runtime failures give status 500 with an empty body.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's web server (www.health-portal.example, and www.shop.example for share
 * images), which cannot be had. It runs in-process on a free loopback port, and start() points the
 * JVM's http.proxyHost / http.proxyPort at it, so every http:// request of the app reaches it
 * whatever its host. POSTs are the app's requests, answered from data.json beside this file and
 * the accounts, codes and cases it keeps in memory; GETs serve the files of files/ by name.
 */
public class WebServer {

	private static final String FOLDER = "stubs/server/";
	private static WebServer sInstance;

	/** Statistics hits, by path and the values sent beside the uuid ("statistics/buttonhits:4"). */
	public final Map<String, Integer> hits = new HashMap<String, Integer>();
	/** The last code sent to each phone. */
	public final Map<String, String> codes = new HashMap<String, String>();
	/** The tokens whose consultation was forgotten. */
	public final List<String> forgotten = Collections.synchronizedList(new ArrayList<String>());
	/** Each request as "path?form". */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	private final JSONObject mData;
	private final Map<String, JSONObject> mAccounts = new HashMap<String, JSONObject>();
	private final Map<String, String> mTokens = new HashMap<String, String>();
	private final Map<String, JSONArray> mCases = new HashMap<String, JSONArray>();
	private final SecureRandom mRandom = new SecureRandom();
	private int mNextId;

	private WebServer() throws IOException, JSONException {
		mData = new JSONObject(new String(Files.readAllBytes(new File(FOLDER + "data.json").toPath()), StandardCharsets.UTF_8));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public static synchronized WebServer start() throws IOException, JSONException {
		if (sInstance == null) {
			sInstance = new WebServer();
		}
		return sInstance;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		byte[] body = new byte[0];
		int status = 200;
		try {
			if ("POST".equals(exchange.getRequestMethod())) {
				String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				requests.add(path + "?" + form);
				Map<String, String> params = new LinkedHashMap<String, String>();
				for (String pair : form.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
					}
				}
				body = answer(path, params).toString().getBytes(StandardCharsets.UTF_8);
			} else {
				File file = new File(FOLDER + "files", new File(path).getName());
				if (file.isFile()) {
					body = Files.readAllBytes(file.toPath());
				} else {
					status = 404;
				}
			}
		} catch (JSONException | RuntimeException e) {
			status = 500;
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static JSONObject done() throws JSONException {
		return new JSONObject().put("result", "1");
	}

	private static JSONObject refuse(String message) throws JSONException {
		return new JSONObject().put("result", "0").put("message", message);
	}

	private synchronized JSONObject answer(String path, Map<String, String> p) throws JSONException {
		String token = p.get("token");
		JSONObject account = mAccounts.get(mTokens.get(token));
		String owner = mTokens.containsKey(token) ? mTokens.get(token) : token;
		switch (path) {
		case "register":
			if (mAccounts.containsKey(p.get("account"))) {
				return refuse("该账号已注册");
			}
			mAccounts.put(p.get("account"), new JSONObject().put("password", p.get("password"))
					.put("birthday", "").put("gender", "1").put("name", "").put("userId", String.valueOf(++mNextId)));
			return done();
		case "login":
			account = mAccounts.get(p.get("account"));
			if (account == null || !account.getString("password").equals(p.get("password"))) {
				return refuse("账号或密码错误");
			}
			String newToken = UUID.randomUUID().toString();
			mTokens.put(newToken, p.get("account"));
			return done().put("token", newToken).put("birthday", account.getString("birthday"))
					.put("name", account.getString("name")).put("userId", account.getString("userId"));
		case "profile":
			if (account == null) {
				return refuse("请先登录");
			}
			account.put("birthday", p.get("birthday")).put("gender", p.get("gender"));
			return done();
		case "sendCaptcha":
			if (!mAccounts.containsKey(p.get("phone"))) {
				return refuse("该手机号未注册");
			}
			String code = String.format("%06d", mRandom.nextInt(1000000));
			codes.put(p.get("phone"), code);
			System.out.println("SMS to " + p.get("phone") + ": 验证码 " + code);
			return done();
		case "resetPassword":
			if (p.get("code").isEmpty() || !p.get("code").equals(codes.get(p.get("phone")))) {
				return refuse("验证码错误");
			}
			codes.remove(p.get("phone"));
			mAccounts.get(p.get("phone")).put("password", p.get("password"));
			return done();
		case "forgetDoctor":
			forgotten.add(token);
			return done();
		case "symptomByName":
			JSONArray found = new JSONArray();
			for (JSONObject symptom : rows("symptoms", "")) {
				if (symptom.getString("name").contains(p.get("name"))) {
					found.put(new JSONObject().put("id", symptom.get("id")).put("name", symptom.get("name")));
				}
			}
			return done().put("list", found);
		case "diseaseList":
			return done().put("list", rankDiseases(p.get("symptomIds")));
		case "diseaseDetail":
			JSONObject disease = find("diseases", p.get("diseaseId"));
			if (disease == null) {
				return refuse("疾病不存在");
			}
			return done().put("id", disease.get("id")).put("name", disease.get("name")).put("description", disease.get("description"));
		case "insert":
			return insertCase(owner, p.get("diseaseId"), p.get("symptomIds"));
		case "medicalcase":
			return done().put("list", cases(owner));
		case "delete":
			JSONArray list = cases(owner);
			for (int i = 0; i < list.length(); i++) {
				if (list.getJSONObject(i).getString("id").equals(p.get("id"))) {
					list.remove(i);
					return done();
				}
			}
			return refuse("病历不存在");
		case "syncBodyparts":
			return done().put("rows", new JSONArray(rows("bodyparts", p.get("time"))));
		case "syncSymptom":
			return done().put("rows", new JSONArray(rows("symptoms", p.get("time"))));
		case "version":
			String newest = mData.getString("version");
			return done().put("version", newest).put("update", compareVersions(newest, p.get("version")) > 0 ? "1" : "0");
		case "survey":
			JSONArray newer = new JSONArray();
			String version = "0";
			for (JSONObject survey : rows("surveys", "")) {
				if (compareVersions(survey.getString("version"), p.get("version")) > 0) {
					newer.put(survey.getString("title"));
				}
				if (compareVersions(survey.getString("version"), version) > 0) {
					version = survey.getString("version");
				}
			}
			return done().put("version", version).put("surveys", newer);
		default:
			if (!path.startsWith("statistics/")) {
				return refuse("不支持的请求");
			}
			StringBuilder key = new StringBuilder(path);
			for (Map.Entry<String, String> param : p.entrySet()) {
				if (!"uuid".equals(param.getKey())) {
					key.append(':').append(param.getValue());
				}
			}
			hits.merge(key.toString(), 1, Integer::sum);
			return done();
		}
	}

	/** The rows of a data table whose update time is after the given one ("" for all). */
	private List<JSONObject> rows(String table, String after) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray all = mData.getJSONArray(table);
		for (int i = 0; i < all.length(); i++) {
			JSONObject row = all.getJSONObject(i);
			if (row.optString("updatetime").compareTo(after) > 0 || after.isEmpty()) {
				rows.add(row);
			}
		}
		return rows;
	}

	private JSONObject find(String table, String id) throws JSONException {
		for (JSONObject row : rows(table, "")) {
			if (row.getString("id").equals(id)) {
				return row;
			}
		}
		return null;
	}

	private JSONArray cases(String owner) {
		if (!mCases.containsKey(owner)) {
			mCases.put(owner, new JSONArray());
		}
		return mCases.get(owner);
	}

	private JSONObject insertCase(String owner, String diseaseId, String symptomIds) throws JSONException {
		JSONObject disease = find("diseases", diseaseId);
		if (!diseaseId.isEmpty() && disease == null) {
			return refuse("疾病不存在");
		}
		JSONArray symptoms = new JSONArray();
		for (String id : symptomIds.split(",")) {
			JSONObject symptom = find("symptoms", id);
			if (symptom == null) {
				return refuse("症状不存在");
			}
			symptoms.put(new JSONObject().put("id", id).put("name", symptom.get("name")));
		}
		cases(owner).put(new JSONObject().put("id", String.valueOf(++mNextId)).put("diseaseId", diseaseId)
				.put("diseaseNamech", disease == null ? "" : disease.getString("name")).put("symptoms", symptoms));
		return done();
	}

	/** The diseases that share a chosen symptom, most shared first. */
	private JSONArray rankDiseases(String symptomIds) throws JSONException {
		List<String> chosen = List.of(symptomIds.split(","));
		List<JSONObject> ranked = new ArrayList<JSONObject>();
		for (JSONObject disease : rows("diseases", "")) {
			int count = 0;
			JSONArray symptoms = disease.getJSONArray("symptoms");
			for (int i = 0; i < symptoms.length(); i++) {
				count += chosen.contains(symptoms.getString(i)) ? 1 : 0;
			}
			if (count > 0) {
				ranked.add(new JSONObject().put("id", disease.get("id")).put("name", disease.get("name")).put("count", count));
			}
		}
		ranked.sort((a, b) -> b.optInt("count") - a.optInt("count"));
		return new JSONArray(ranked);
	}

	/** Compares dotted version numbers part by part. */
	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}
}
