/*
 * Finds the package's launcher activity through the package manager, runs it through setup with
 * the launch intent, and prints the visible text of its window.
 */
package com.ixsania.yzmapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, with the server stand-in, and prints what the
 * launcher screen shows. Run with: mvn -q test -Dtest=Launch
 */
public class Launch extends AppTestCase {

	@Test
	public void launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// asSubclass rejects a launcher class that is not an Activity with a ClassCastException.
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Depth-first walk: hidden TextViews print nothing, and a ViewGroup's children are visited
		// in index order.
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
