/*
 * Serves as the base for the app tests: Robolectric runs the app, and one WebServer serves each
 * test class. Every test starts only after the start-up requests finish, as a logged-out guest
 * with no chosen symptoms. Helpers fill and click views, register and log in through the real
 * screens, and wait on conditions.
 */
package com.ixsania.yzmapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.ixsania.yzmapp.activity.LoginAndRegisterActivity;
import com.ixsania.yzmapp.activity.RegisterActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import server.WebServer;

/**
 * Runs the app as the manifest joins it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected static WebServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = WebServer.start();
	}

	/** Waits for the requests of the app's start, and logs out. */
	@Before
	public void waitForStart() {
		// These are the values the start-up answers leave; waiting for them keeps late start-up
		// answers from landing inside a test.
		waitFor(() -> "3".equals(YZMApplication.AskVersion) && YZMApplication.Synchronoussymptom.startsWith("2014-06")
				&& YZMApplication.Synchronousbodyparts.startsWith("2014-05"));
		YZMApplication.LOGIN_STATUS = "0";
		YZMApplication.TOKEN = "yzm";
		YZMApplication.ACCOUNT = YZMApplication.USERNAME = YZMApplication.BIRTHDAY = YZMApplication.USER_ID = null;
		YZMApplication.selectedSymptomList.clear();
	}

	/** Runs the main looper until the condition holds, while background events go on. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling the main looper on each round runs callbacks posted from background work,
			// which would otherwise never run in the test.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// After 10 seconds the test fails instead of hanging.
				fail("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private static int sAccounts;

	/** An account that no test has registered yet. */
	protected static String newAccount() {
		// Counts up from 13800000000, so the first call gives "13800000001"; since the counter is
		// static, accounts are unique only within one run.
		return String.valueOf(13800000000L + ++sAccounts);
	}

	protected static void fill(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Registers through the register screen. */
	protected static void register(String account, String password) {
		RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
		fill(activity, R.id.user_edt, account);
		fill(activity, R.id.pwd_edt, password);
		click(activity, R.id.register_new_text);
		// Waiting for the screen to finish makes sure the account exists before the caller goes
		// on.
		waitFor(activity::isFinishing);
	}

	/** Fills and submits the login screen. */
	protected static LoginAndRegisterActivity login(String account, String password) {
		LoginAndRegisterActivity activity = Robolectric.setupActivity(LoginAndRegisterActivity.class);
		fill(activity, R.id.user_edt, account);
		fill(activity, R.id.pwd_edt, password);
		click(activity, R.id.login_text);
		// Returns without waiting, so callers can also check a refused login.
		return activity;
	}

	/** A new account, logged in. */
	protected static String loggedIn() {
		String account = newAccount();
		register(account, "secret");
		LoginAndRegisterActivity activity = login(account, "secret");
		waitFor(activity::isFinishing);
		return account;
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling after the click makes synchronous effects, such as local toasts, visible when
		// click returns.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
