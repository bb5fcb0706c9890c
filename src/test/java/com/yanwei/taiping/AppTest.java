/*
 * Base for Robolectric tests of the app, pointing the app's HTTP base address at an in-memory
 * backend on a free loopback port and resetting AppWord's login flags before each test. Its
 * helpers drive views by id, read stored preferences and the latest toast, feed a sign-in result
 * back to Login, and poll until background work has reached the main thread.
 */
package com.yanwei.taiping;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import activity_login.Login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import httpurl.HttpFile;
import server.Backend;
import tool.ShardPreferencesTool;

/** The app under Robolectric, against the backend stand-in on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static Backend backend;

	@BeforeClass
	public static void startBackend() throws Exception {
		// Starts the server only while the field is null, so later @BeforeClass runs reuse it.
		if (backend == null)
			backend = Backend.start(0);
		HttpFile.head = "http://localhost:" + backend.port() + "/";
	}

	@Before
	public void resetApp() {
		AppWord.isSocialLogin = false;
		AppWord.canlogin = true;
		AppWord.canchat = 0;
	}

	protected static void save(String key, String value) {
		ShardPreferencesTool.saveshare(RuntimeEnvironment.getApplication(), key, value);
	}

	protected static String stored(String key) {
		return ShardPreferencesTool.getshare(RuntimeEnvironment.getApplication(), key, "");
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String next(Activity activity) {
		// Takes the next started activity from the shadow's queue, so each call sees a different
		// start.
		return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void authorize(Login login, int platform, int result, String uid) {
		click(login, platform);
		// The platform click must have started an activity for result; that same intent is
		// answered with the given result code and a uid extra.
		Intent asked = shadowOf(login).getNextStartedActivityForResult().intent;
		shadowOf(login).receiveResult(asked, result, new Intent().putExtra("uid", uid));
	}

	protected static void await(Callable<Boolean> condition) throws Exception {
		// At most 250 rounds with a 20 ms sleep after each, about 5 s in all; each round first
		// runs the main looper's pending tasks so results posted from worker threads are seen.
		for (int i = 0; i < 250; i++, Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
		}
		fail("waited 5 s");
	}
}
