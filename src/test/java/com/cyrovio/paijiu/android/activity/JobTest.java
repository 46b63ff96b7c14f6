package com.cyrovio.paijiu.android.activity;

import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.server.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A job's tests: the stand-in game server once per run; before each test the app connected to it with its
 * socket service, no one logged in; after it the connection closed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
	static GameServer server;

	@BeforeClass
	public static void server() throws Exception {
		server = AppHost.server();
	}

	@Before
	public void start() throws Exception {
		Global.userInfo = null;
		AppHost.start();
	}

	@After
	public void stop() throws Exception {
		AppHost.stop();
	}
}
