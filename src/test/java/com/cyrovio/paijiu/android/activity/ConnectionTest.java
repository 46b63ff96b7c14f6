package com.cyrovio.paijiu.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;

import com.cyrovio.framework.android.socket.ConnectionThread;
import com.cyrovio.framework.android.sound.MySounds;
import com.cyrovio.paijiu.android.common.Global;

import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Losing and regaining the connection, and the app going inactive, through the real socket and the stand-in server. */
public class ConnectionTest extends JobTest {
	@Test
	public void whenTheConnectionIsGoneTheNextSendReconnectsAndLogsInWithTheSavedAccount() throws Exception {
		HomeViewActivity home = login("test04");
		// Destroying the service and closing the socket leaves the app with no connection;
		// clearing userInfo means the wait below can only pass on a login done after reconnecting.
		AppHost.stop();
		Global.userInfo = null;

		home.findViewById(R.id.btn_home_change).performClick();
		openLogin(home);
		// This login for test05 is sent over the dead connection; the later assertion expects the
		// reconnection to log in again as test04, the saved account, and not as test05.
		login(AppHost.dialogWith(R.id.btn_login), "test05", "123456");
		// the reconnection thread may already have shown its own toast after this one
		assertTrue(ShadowToast.showedToast("您与服务器的网络已断开"));
		// start waits up to five seconds for a started service intent and throws if none comes, so
		// this also checks that the reconnection asked for the socket service.
		AppHost.start();
		assertTrue(AppHost.waitFor(() -> Global.userInfo != null));
		assertEquals("test04", Global.userInfo.getUserName());
		assertTrue(AppHost.waitFor(() -> "已成功重新连接服务器".equals(AppHost.lastToast())));
	}

	@Test
	public void whenTheServerClosesOrResetsTheConnectionTheAppReconnectsAtOnce() throws Exception {
		login("test04");
		// One pass with a plain close and one with a reset; toasts are reset each pass so the wait
		// for the success toast matches only this round.
		for (boolean reset : new boolean[] { false, true }) {
			ShadowToast.reset();
			server.dropConnections(reset);
			Global.userInfo = null;
			assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast("已成功重新连接服务器")));
			// restart destroys the old service before building the one the app started again, as
			// the system would on a reconnect.
			AppHost.restart();
			assertTrue(AppHost.waitFor(() -> Global.userInfo != null));
			assertEquals("test04", Global.userInfo.getUserName());
		}
	}

	@Test
	public void aNetworkChangeConnectsASocketThatCouldNotConnect() throws Exception {
		AppHost.stop();
		int port = Global.Port;
		// Binding port 0 and closing at once gives a free port with nothing listening on it, so
		// the connection thread's connect is refused.
		try (ServerSocket nobody = new ServerSocket(0)) {
			Global.Port = nobody.getLocalPort();
		}
		try {
			// as GameApplication does at start, here with nothing listening
			new ConnectionThread().start();
			assertTrue(AppHost.waitFor(() -> "无法连接网络".equals(AppHost.lastToast())));
		} finally {
			Global.Port = port;
		}

		// a Wi-Fi-only device: no mobile network at all
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi reported as connected and mobile as absent; the broadcast is then delivered by
		// idling the main looper.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// Fails here unless the connectivity broadcast led the app to start its socket service.
		AppHost.start();
		login("test01");
		assertEquals("牌九高手", Global.userInfo.getNickName());
	}

	@Test
	public void screenOffAndLeavingTheAppPauseTheMusicAndMuteTheSounds() throws Exception {
		// These flags are set before the home screen is built, and the assertion that follows
		// checks that its music is playing.
		Global.isActive = true;
		Global.isInTable = false;
		MySounds.mute = false;
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<HomeViewActivity> home = Robolectric.buildActivity(HomeViewActivity.class).setup();
		MediaPlayer music = GameApplication.nowApplication.MusicMediaPlayer;
		assertTrue(music.isPlaying());

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(music.isPlaying());
		assertTrue(MySounds.mute);
		// Pausing and resuming a screen while the app is still in front restores music and sounds.
		home.pause().resume();
		assertTrue(music.isPlaying());
		assertFalse(MySounds.mute);

		// stopped while the app stays in front (another screen of it): nothing changes
		home.pause().stop();
		assertTrue(music.isPlaying());
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
				Process.myPid(), new String[] { app.getPackageName() });
		// A cached importance makes the process look as if it left the foreground, so the same
		// pause and stop now pause the music and mute the sounds.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
		home.restart().resume().pause().stop();
		assertFalse(music.isPlaying());
		assertTrue(MySounds.mute);
		// Foreground importance again: restarting the screen resumes music and unmutes.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		home.restart().resume();
		assertTrue(music.isPlaying());
		assertFalse(MySounds.mute);
	}
}
