package com.cyrovio.paijiu.android.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.server.UpdateServer;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The update check at the home screen's start, against the stand-in update server at Global.path.
 * Only the refusal is reachable here: the host's getPackageArchiveInfo can't collect an apk's certificates
 * (v1 needs native zip reads Robolectric lacks; v2/v3 fail its v4 check), and the installed app has none.
 */
public class UpdateTest extends JobTest {
	private UpdateServer update;

	@Before
	@Override
	public void start() throws Exception {
		// Listens on the port taken from Global.path so the app's update check reaches this
		// server; started before super.start() so it already answers when the app comes up.
		update = new UpdateServer(new URL(Global.path).getPort());
		update.start();
		super.start();
	}

	@After
	@Override
	public void stop() throws Exception {
		super.stop();
		// The no-server test stops the server and sets this to null itself, so it is not stopped
		// twice.
		if (update != null) {
			update.stop();
		}
	}

	/** Starts the home screen and waits until its update check is done. */
	private HomeViewActivity startHome() throws Exception {
		// Counting before the start means the wait ends on this start's version request, not an
		// earlier one; with no server there is nothing to wait for.
		int asked = update == null ? 0 : update.getVersionRequests();
		HomeViewActivity home = Robolectric.buildActivity(HomeViewActivity.class).setup().get();
		AppHost.waitFor(() -> update == null || update.getVersionRequests() > asked);
		AppHost.settle();
		return home;
	}

	@Test
	public void newerVersionOffersTheUpdateAndLaterClosesIt() throws Exception {
		// Version 2 counts as newer; the last test shows that 1 and 0 offer nothing.
		update.set(2, "paijiu.apk", new byte[10]);
		startHome();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软件更新", shadowOf(dialog).getTitle().toString());
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(AppHost.waitFor(() -> !dialog.isShowing()));
	}

	@Test
	public void updateNowDownloadsTheNamedFileAndRefusesOneNotSignedLikeTheApp() throws Exception {
		byte[] apk = new byte[5000];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		update.set(2, "paijiu_2.apk", apk);
		HomeViewActivity home = startHome();
		// Taking the login activity here lets the last check see that nothing else, such as an
		// installer, was started.
		shadowOf(home).getNextStartedActivity(); // the login dialog
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(AppHost.waitFor(() -> "下载失败".equals(AppHost.lastToast())));
		// Max and progress both equal the 5000-byte file, so the whole download finished before
		// the refusal.
		assertEquals(5000, pd.getMax());
		assertEquals(5000, pd.getProgress());
		assertFalse(pd.isShowing());
		// external storage isn't mounted in the host, so the cache folder
		assertArrayEquals(apk, Files.readAllBytes(new File(home.getCacheDir(), "paijiu_2.apk").toPath()));
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void sameOrOlderVersionOrNoServerOffersNothing() throws Exception {
		update.set(1, "paijiu.apk", new byte[10]);
		startHome();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		update.set(0, "paijiu.apk", new byte[10]);
		startHome();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// A null server makes startHome skip waiting, since no request will arrive.
		update.stop();
		update = null;
		startHome();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
