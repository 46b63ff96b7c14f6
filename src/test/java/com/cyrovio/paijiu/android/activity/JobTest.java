package com.cyrovio.paijiu.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.server.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A job's tests: the stand-in game server once per run; before each test the app connected to it with its
 * socket service, no one logged in; after it the connection closed. The steps the jobs share, as a user takes them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
	/**
	 * Started once per class and shared by its tests, so accounts and rooms keep whatever state
	 * earlier tests left unless a test sets it again.
	 */
	static GameServer server;

	@BeforeClass
	public static void server() throws Exception {
		server = AppHost.server();
	}

	@Before
	public void start() throws Exception {
		// Global.userInfo is static and outlives a test; it is cleared before the app starts so
		// each test begins with no one logged in.
		Global.userInfo = null;
		AppHost.start();
	}

	@After
	public void stop() throws Exception {
		AppHost.stop();
	}

	/** Opens the login dialog that the home screen started and returns its activity. */
	static LoginDialogActivity openLogin(HomeViewActivity home) {
		// Built from the intent the home screen started, so the login dialog gets the same extras
		// the app gave it.
		return Robolectric.buildActivity(LoginDialogActivity.class, started(home, LoginDialogActivity.class)).setup().get();
	}

	static void login(Dialog dialog, String name, String password) {
		((EditText) dialog.findViewById(R.id.ed_login_num)).setText(name);
		((EditText) dialog.findViewById(R.id.ed_login_pwd)).setText(password);
		dialog.findViewById(R.id.btn_login).performClick();
	}

	/** Logs in through the login dialog that the home screen opened; the home screen then holds the account. */
	static HomeViewActivity login(HomeViewActivity home, String user) throws Exception {
		LoginDialogActivity login = openLogin(home);
		login(AppHost.dialogWith(R.id.btn_login), user, "123456");
		// Waits for this user's name, not just any user: when switching accounts, Global.userInfo
		// still holds the previous one for a while.
		assertTrue(AppHost.waitFor(() -> login.isFinishing() && Global.userInfo != null
				&& user.equals(Global.userInfo.getUserName())));
		return home;
	}

	/** Starts the home screen and logs in there. */
	static HomeViewActivity login(String user) throws Exception {
		return login(Robolectric.buildActivity(HomeViewActivity.class).setup().get(), user);
	}

	/** The activity the app started last, checked to be of the type. */
	static Intent started(Activity from, Class<?> type) {
		// getNextStartedActivity takes the intent off the queue, so successive calls check
		// successive starts in order; with none started the test fails here.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Creates the activity that the screen started. */
	static <T extends Activity> T open(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, started(from, type)).setup().get();
	}

	/** Taps the view and opens the activity it started. */
	static <T extends Activity> T tap(Activity from, int id, Class<T> type) {
		from.findViewById(id).performClick();
		return open(from, type);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
