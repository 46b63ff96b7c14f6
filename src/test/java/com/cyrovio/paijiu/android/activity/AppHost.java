package com.cyrovio.paijiu.android.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrovio.framework.android.socket.SocketReceiveSerivce;
import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.server.GameServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Does the host's part of running the app in Robolectric, as the system would on a phone: starts
 * the stand-in game server on the address the settings name, creates the service the app starts,
 * gives the phone its device id and the raw sounds media info, and runs the main looper.
 */
public final class AppHost {
	/** The phone's device id (IMEI), read by the guest login, the register form and the profile. */
	public static final String DEVICE_ID = "860000000000001";
	private static GameServer server;
	private static ServiceController<SocketReceiveSerivce> service;

	private AppHost() {
	}

	/**
	 * The stand-in game server on 127.0.0.1, started once per run on a free port that the app's setting then names
	 * (call it before the application is created, e.g. in @BeforeClass).
	 */
	public static synchronized GameServer server() throws Exception {
		if (server == null) {
			// Port 0 lets the system pick a free port, so repeated runs never clash on a fixed
			// one.
			server = new GameServer(0, false);
			server.start();
		}
		// This runs on every call, not only the first, so the app's port setting is put back even
		// when the server already exists.
		Global.Port = server.getPort();
		return server;
	}

	/** After the application is created: waits for its connection and starts the socket service. */
	public static void start() throws Exception {
		deviceId(DEVICE_ID);
		// Every data source reports 1000 ms length and no preparation delay, so the app's raw
		// sounds can prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The started-service intent shows up only after the app has connected, so this polls
		// every 20 ms for up to 5 s rather than checking once.
		long end = System.currentTimeMillis() + 5000;
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) == null
				&& System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		if (started == null) {
			throw new IllegalStateException("the app did not connect to " + Global.Ip + ":" + Global.Port);
		}
		// No flags and start id 1, as for a first start of the service.
		service = Robolectric.buildService(SocketReceiveSerivce.class, started).create().startCommand(0, 1);
	}

	/** Gives the phone this device id, readable by the app, as a phone has one. */
	public static void deviceId(String id) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
	}

	/** Closes the connection and stops the socket service, as ending the app's process would. */
	public static void stop() throws Exception {
		// The null checks let stop run twice, or before start, without failing.
		if (service != null) {
			service.destroy();
			service = null;
		}
		if (GameApplication.socket != null) {
			GameApplication.socket.close();
		}
	}

	/** Runs the main looper until the condition holds (broadcasts from the socket arrive there). */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		return waitFor(condition, 5000);
	}

	private static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			// The looper is idled before each check, so the condition sees what the posted
			// broadcasts changed. The do-while checks at least once, even with no time left.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		return false;
	}

	/** Runs the main looper for a moment, for replies that change nothing the test can wait on. */
	public static void settle() throws InterruptedException {
		// A condition that never holds turns this into a fixed 300 ms of looper runs. The false
		// result is ignored.
		waitFor(() -> false, 300);
	}

	public static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static Dialog lastDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The newest shown dialog that holds the view. */
	public static Dialog dialogWith(int viewId) {
		Dialog found = null;
		// Shown dialogs come in the order they were shown, so the last match is the newest.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
				found = dialog;
			}
		}
		return found;
	}

	/** The visible texts under a view, one a line. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		// A hidden view hides its whole subtree, so its children are skipped too. Null lets
		// callers pass a findViewById result unchecked.
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out, so no blank lines appear.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}

	/** The app started its socket service again (reconnecting): stops the running one, then creates the new, as the system would. */
	public static void restart() throws Exception {
		// Destroying first keeps only one service alive. Calling start alone would build a second
		// one over the first.
		if (service != null) {
			service.destroy();
			service = null;
		}
		start();
	}
}
