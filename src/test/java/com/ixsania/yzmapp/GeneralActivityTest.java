/*
 * Drives the main, waiting and help screens under Robolectric and checks which activity each tap
 * or back press starts. The button-hit test reads the inherited server's request log and per-key
 * hit map. A hit may land after the click returns, so it polls with waitFor instead of reading
 * once.
 */
package com.ixsania.yzmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.ixsania.yzmapp.activity.GeneralActivity;
import com.ixsania.yzmapp.activity.GeneralCenterFragment;
import com.ixsania.yzmapp.activity.GeneralLeftFragment;
import com.ixsania.yzmapp.activity.HelpActivity;
import com.ixsania.yzmapp.activity.LoginAndRegisterActivity;
import com.ixsania.yzmapp.activity.WaitingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GeneralActivityTest extends AppTestCase {

	@Test
	public void loggedOutMainScreenOpensLogin() {
		GeneralActivity activity = Robolectric.setupActivity(GeneralActivity.class);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.general_left_frame) instanceof GeneralLeftFragment);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.general_center_frame) instanceof GeneralCenterFragment);
		assertTrue(activity.findViewById(R.id.general_unlogin).isShown());
		assertFalse(activity.findViewById(R.id.general_login_sucess).isShown());
		click(activity, R.id.general_btn_layout);
		assertEquals(LoginAndRegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(activity.findViewById(R.id.general_left_frame).isShown());
	}

	@Test
	public void entriesOpenComingSoonAndCountHits() {
		GeneralActivity activity = Robolectric.setupActivity(GeneralActivity.class);
		int[] ids = { R.id.general_disease, R.id.general_pharmacy, R.id.general_hospital, R.id.general_more };
		// Button codes paired by index with ids; general_more sends no hit, so it is null, and
		// four clicks add only three buttonhits requests.
		String[] buttons = { "4", "6", "5", null };
		// Requests already logged before the loop, so the final count checks only the ones these
		// clicks add.
		long hits = server.requests.stream().filter(r -> r.startsWith("statistics/buttonhits")).count();
		for (int i = 0; i < ids.length; i++) {
			String key = "statistics/buttonhits:" + buttons[i];
			// A key not yet in the map counts as 0, so the first hit on a fresh server is expected
			// to bring it to 1.
			int before = server.hits.getOrDefault(key, 0);
			click(activity, ids[i]);
			assertEquals(WaitingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			if (buttons[i] != null) {
				waitFor(() -> server.hits.getOrDefault(key, 0) == before + 1);
			}
		}
		assertEquals(hits + 3, server.requests.stream().filter(r -> r.startsWith("statistics/buttonhits")).count());
		// Built fresh instead of from the started intent, since only its back layout is under test
		// here.
		WaitingActivity waiting = Robolectric.setupActivity(WaitingActivity.class);
		click(waiting, R.id.waiting_back_layout);
		assertTrue(waiting.isFinishing());
	}

	@Test
	public void helpBackFinishes() {
		HelpActivity activity = Robolectric.setupActivity(HelpActivity.class);
		click(activity, R.id.help_back_layout);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backGoesHomeAndStays() {
		GeneralActivity activity = Robolectric.setupActivity(GeneralActivity.class);
		// true means the key is consumed, so the default back handling that would finish the
		// activity does not run.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// The next started intent is the launcher's home action, so the app goes to the background
		// and stays alive.
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(activity.isFinishing());
	}
}
