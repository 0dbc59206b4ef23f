/*
 * Drives the account screens from end to end: registering, logging in, resetting a password,
 * editing the profile and logging out. Each step is checked against the static fields of
 * YZMApplication and the requests the test server records. Every test registers a fresh account
 * from newAccount, so tests sharing one server do not collide.
 */
package com.ixsania.yzmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ixsania.yzmapp.activity.ForgetPasswordActivity;
import com.ixsania.yzmapp.activity.GeneralActivity;
import com.ixsania.yzmapp.activity.LoginAndRegisterActivity;
import com.ixsania.yzmapp.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestCase {

	/**
	 * All three events share one timestamp; a move from 10 to 300 passes the touch slop, so
	 * SlidingMenu intercepts it and treats the lift as a right swipe.
	 */
	private static void swipe(View view, float fromX, float toX) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	private static void waitForToast(String text) {
		// Toasts caused by a server answer arrive later, so the latest toast text is polled
		// instead of read once.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void registeredAccountLogsIn() {
		String account = newAccount();
		register(account, "secret");
		assertEquals(account, YZMApplication.ACCOUNT);
		RegisterActivity again = Robolectric.setupActivity(RegisterActivity.class);
		fill(again, R.id.user_edt, account);
		// With no password the screen refuses before sending anything, so the toast is already
		// there when click returns.
		click(again, R.id.register_new_text);
		assertEquals(again.getString(R.string.toast_please_fill_full), ShadowToast.getTextOfLatestToast());
		fill(again, R.id.pwd_edt, "other");
		click(again, R.id.register_new_text);
		// The account exists by now, so the server refuses this second registration and the screen
		// stays open.
		waitForToast("该账号已注册");
		assertFalse(again.isFinishing());

		LoginAndRegisterActivity login = login(account, "secret");
		waitFor(login::isFinishing);
		assertEquals("1", YZMApplication.LOGIN_STATUS);
		assertEquals(account, YZMApplication.ACCOUNT);
		// "yzm" is the logged-out token set by waitForStart, and a real login replaces it.
		assertNotEquals("yzm", YZMApplication.TOKEN);
		// A new account has an id but no birthday or user name yet.
		assertTrue(YZMApplication.USER_ID != null && YZMApplication.BIRTHDAY == null && YZMApplication.USERNAME == null);
		GeneralActivity general = Robolectric.setupActivity(GeneralActivity.class);
		assertEquals(account, ((TextView) general.findViewById(R.id.loginset_name_text)).getText().toString());
		assertTrue(general.findViewById(R.id.general_login_sucess).isShown());
		swipe(general.findViewById(R.id.slidingMenu), 10, 300);
		assertTrue(general.findViewById(R.id.general_left_frame).isShown());
		// The header button toggles the left menu: the first press closes what the swipe opened,
		// and the second reopens it.
		click(general, R.id.general_btn_layout);
		assertFalse(general.findViewById(R.id.general_left_frame).isShown());
		click(general, R.id.general_btn_layout);
		assertTrue(general.findViewById(R.id.general_left_frame).isShown());
	}

	@Test
	public void loginRefusesWrongPasswordAndEmptyField() {
		String account = newAccount();
		register(account, "secret");
		LoginAndRegisterActivity login = login(account, "wrong");
		waitForToast("账号或密码错误");
		// An empty password triggers the local check, so no request is made and the login status
		// stays "0".
		fill(login, R.id.pwd_edt, "");
		click(login, R.id.login_text);
		assertEquals(login.getString(R.string.toast_please_fill_full), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertEquals("0", YZMApplication.LOGIN_STATUS);
	}

	@Test
	public void forgottenPasswordIsResetWithTheSentCode() {
		String account = newAccount();
		register(account, "secret");
		ForgetPasswordActivity forget = Robolectric.setupActivity(ForgetPasswordActivity.class);
		fill(forget, R.id.user_edt, account);
		// Without a code and a new password, the reset is refused locally.
		click(forget, R.id.reset_text);
		assertEquals(forget.getString(R.string.toast_please_fill_full), ShadowToast.getTextOfLatestToast());
		click(forget, R.id.get_code_text);
		// The server keeps each sent code by account, which lets the test read the real code
		// later.
		waitFor(() -> server.codes.containsKey(account));
		fill(forget, R.id.code_edt, "wrong");
		fill(forget, R.id.pwd_edt, "newsecret");
		click(forget, R.id.reset_text);
		waitForToast("验证码错误");
		fill(forget, R.id.code_edt, server.codes.get(account));
		click(forget, R.id.reset_text);
		waitFor(forget::isFinishing);
		waitFor(login(account, "newsecret")::isFinishing);
		assertEquals("1", YZMApplication.LOGIN_STATUS);
	}

	@Test
	public void personalInfoUpdatesTheAccount() {
		String account = loggedIn();
		GeneralActivity general = Robolectric.setupActivity(GeneralActivity.class);
		click(general, R.id.loginset_personal_layout);
		Dialog personal = ShadowDialog.getLatestDialog();
		// Submitting before a birthday is chosen shows the age prompt and leaves the dialog open.
		personal.findViewById(R.id.case_submit_right_text).performClick();
		assertEquals(general.getString(R.string.self_search_age), ShadowToast.getTextOfLatestToast());
		assertTrue(personal.isShowing());

		long now = SystemClock.uptimeMillis();
		// A touch down on the age field, not a click, opens the date dialog.
		personal.findViewById(R.id.set_age_right_edt).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		Dialog birth = ShadowDialog.getLatestDialog();
		((DatePicker) birth.findViewById(R.id.datepicker_picker)).updateDate(1990, 4, 6);
		birth.findViewById(R.id.datepicker_submit).performClick();
		// DatePicker months count from 0, so the month 4 set above is May and the field shows
		// 1990-5-6.
		assertEquals("1990-5-6", ((TextView) personal.findViewById(R.id.set_age_right_edt)).getText().toString());
		personal.findViewById(R.id.set_female_right_text).performClick();
		// The gender choices are exclusive: picking female clears male.
		assertTrue(personal.findViewById(R.id.set_female_right_text).isSelected());
		assertFalse(personal.findViewById(R.id.set_male_right_text).isSelected());
		personal.findViewById(R.id.case_submit_right_text).performClick();
		assertFalse(personal.isShowing());
		// gender=2 is what the female choice sends, and the birthday is sent as the field shows
		// it.
		waitFor(() -> server.requests.contains("profile?token=" + YZMApplication.TOKEN + "&birthday=1990-5-6&gender=2"));
		// A fresh login reloads the profile, so the birthday must come back from the server.
		waitFor(login(account, "secret")::isFinishing);
		assertEquals("1990-5-6", YZMApplication.BIRTHDAY);
	}

	@Test
	public void restartForgetsConsultationAndLogsOut() {
		loggedIn();
		String token = YZMApplication.TOKEN;
		GeneralActivity general = Robolectric.setupActivity(GeneralActivity.class);
		click(general, R.id.general_btn_layout);
		click(general, R.id.loginset_cancel_layout);
		ShadowDialog.getLatestDialog().findViewById(R.id.restart_submit).performClick();
		// The server records the token whose consultation it forgot; the token is saved beforehand
		// because logging out resets it to "yzm".
		waitFor(() -> server.forgotten.contains(token));
		assertEquals("0", YZMApplication.LOGIN_STATUS);
		assertEquals("yzm", YZMApplication.TOKEN);
		assertTrue(general.findViewById(R.id.general_unlogin).isShown());
		assertFalse(general.findViewById(R.id.general_left_frame).isShown());
		swipe(general.findViewById(R.id.slidingMenu), 10, 300);
		// Once the user is logged out, a right swipe no longer opens the left menu.
		assertFalse(general.findViewById(R.id.general_left_frame).isShown());
		click(general, R.id.general_btn_layout);
		// When logged out, the same button opens the login screen instead of the menu.
		assertEquals(LoginAndRegisterActivity.class.getName(), shadowOf(general).getNextStartedActivity().getComponent().getClassName());
	}
}
