package com.cyrovio.paijiu.android.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.server.UpdateServer;

import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, with Robolectric as its host (README: mvn -B -ntp test -Dtest=AppStart): starts the stand-in
 * game server and the stand-in update server (offering the app's own version) on this machine, lets
 * GameApplication connect to it, opens the launcher activity and every screen it starts, and prints what each
 * screen, dialog and toast shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@BeforeClass
	public static void server() throws Exception {
		AppHost.server();
	}

	@Test
	public void start() throws Exception {
		// The update server takes the port of the update address the app already uses, so no
		// setting has to change.
		UpdateServer update = new UpdateServer(new URL(Global.path).getPort());
		Application app = RuntimeEnvironment.getApplication();
		// The same versionCode as installed, with an empty file: the offered version is no newer
		// than the app.
		update.set(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode, "paijiu.apk", new byte[0]);
		update.start();
		AppHost.start();
		System.out.println("== connected to the game server, socket service started");
		Activity activity = Robolectric.buildActivity(HomeViewActivity.class).setup().get();
		int dialogs = 0;
		int toasts = 0;
		while (activity != null) {
			AppHost.settle();
			System.out.println("== screen " + activity.getClass().getSimpleName());
			System.out.print(AppHost.texts(activity.findViewById(android.R.id.content)));
			// dialogs counts what is already printed, so each dialog prints once, under the screen
			// it appeared on.
			for (; dialogs < ShadowDialog.getShownDialogs().size(); dialogs++) {
				Dialog dialog = ShadowDialog.getShownDialogs().get(dialogs);
				System.out.println("== dialog");
				System.out.print(AppHost.texts(dialog.findViewById(android.R.id.content)));
			}
			// Only the newest toast's text can be read, so several toasts since the last screen
			// print as one.
			if (toasts < ShadowToast.shownToastCount()) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("== toast " + AppHost.lastToast());
			}
			// Each started activity is built and followed in turn. The loop ends at the first
			// screen that starts none.
			Intent next = shadowOf(activity).getNextStartedActivity();
			activity = next == null ? null
					: Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
							.asSubclass(Activity.class), next).setup().get();
		}
		AppHost.stop();
		update.stop();
		System.out.println("== the app waits for the user; the start ends here");
	}
}
