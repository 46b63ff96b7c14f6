package com.cyrovio.paijiu.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrovio.paijiu.android.common.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start and account jobs, through the real socket and the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@BeforeClass
	public static void server() throws Exception {
		AppHost.server();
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

	/** Opens the login dialog that the home screen started and returns its activity. */
	static LoginDialogActivity openLogin(HomeViewActivity home) {
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginDialogActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(LoginDialogActivity.class, next).setup().get();
	}

	static void login(Dialog dialog, String name, String password) {
		((EditText) dialog.findViewById(R.id.ed_login_num)).setText(name);
		((EditText) dialog.findViewById(R.id.ed_login_pwd)).setText(password);
		dialog.findViewById(R.id.btn_login).performClick();
	}

	@Test
	public void startShowsLoginThenHomeAndTheNextStartLogsInByItself() throws Exception {
		HomeViewActivity home = Robolectric.buildActivity(HomeViewActivity.class).setup().get();
		LoginDialogActivity login = openLogin(home);
		Dialog dialog = AppHost.dialogWith(R.id.btn_login);

		login(dialog, "test01", "bad");
		assertTrue(AppHost.waitFor(() -> "账号或密码错误".equals(AppHost.lastToast())));
		assertFalse(login.isFinishing());

		login(dialog, "test01", "123456");
		TextView name = (TextView) home.findViewById(R.id.tv_home_setname);
		assertTrue(AppHost.waitFor(() -> login.isFinishing() && "牌九高手".equals(name.getText().toString())));
		assertEquals("100万", ((TextView) home.findViewById(R.id.tv_home_setcounter)).getText().toString());
		assertEquals("绿钻会员", ((TextView) home.findViewById(R.id.tv_home_settype)).getText().toString());
		TextView bulletin = (TextView) AppHost.dialogWith(R.id.tv_announcement_home).findViewById(R.id.tv_announcement_home);
		assertTrue(AppHost.waitFor(() -> bulletin.getText().toString().startsWith("欢迎")));

		Global.userInfo = null;
		HomeViewActivity again = Robolectric.buildActivity(HomeViewActivity.class).setup().get();
		TextView againName = (TextView) again.findViewById(R.id.tv_home_setname);
		assertTrue(AppHost.waitFor(() -> "牌九高手".equals(againName.getText().toString())));
		again.findViewById(R.id.btn_home_change).performClick();
		assertEquals(LoginDialogActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
