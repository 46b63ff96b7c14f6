/*
 * Drives the login, guest, register, forgot-password and friend-list flows through the real
 * activities and dialogs, against the inherited server. Each test builds HomeViewActivity, opens
 * the login dialog and clicks views. It then polls with AppHost.waitFor until the expected toast,
 * text or Global state appears, since the replies come back asynchronously.
 */
package com.cyrovio.paijiu.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.android.entity.FriendInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's start and account jobs, through the real socket and the stand-in game server. */
public class AccountTest extends JobTest {
	@Test
	public void startShowsLoginThenHomeAndTheNextStartLogsInByItself() throws Exception {
		HomeViewActivity home = Robolectric.buildActivity(HomeViewActivity.class).setup().get();
		LoginDialogActivity login = openLogin(home);
		Dialog dialog = AppHost.dialogWith(R.id.btn_login);

		// A wrong password yields the server's error toast and leaves the login activity open.
		login(dialog, "test01", "bad");
		assertTrue(AppHost.waitFor(() -> "账号或密码错误".equals(AppHost.lastToast())));
		assertFalse(login.isFinishing());

		// The right password closes login and fills the home screen's name, chips and account
		// type.
		login(dialog, "test01", "123456");
		TextView name = (TextView) home.findViewById(R.id.tv_home_setname);
		assertTrue(AppHost.waitFor(() -> login.isFinishing() && "牌九高手".equals(name.getText().toString())));
		assertEquals("100万", ((TextView) home.findViewById(R.id.tv_home_setcounter)).getText().toString());
		assertEquals("绿钻会员", ((TextView) home.findViewById(R.id.tv_home_settype)).getText().toString());
		// The bulletin text sits in a dialog the home screen shows after login.
		TextView bulletin = (TextView) AppHost.dialogWith(R.id.tv_announcement_home).findViewById(R.id.tv_announcement_home);
		assertTrue(AppHost.waitFor(() -> "欢迎来到天天牌九，每日可领取官品俸禄。".equals(bulletin.getText().toString())));

		// Clearing Global.userInfo and building a new home screen still shows the same name, so
		// the second start logs in from something kept outside that field.
		Global.userInfo = null;
		HomeViewActivity again = Robolectric.buildActivity(HomeViewActivity.class).setup().get();
		TextView againName = (TextView) again.findViewById(R.id.tv_home_setname);
		assertTrue(AppHost.waitFor(() -> "牌九高手".equals(againName.getText().toString())));
		// The change-account button starts the login dialog again.
		again.findViewById(R.id.btn_home_change).performClick();
		assertEquals(LoginDialogActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void guestLoginRegistersTheDeviceIdAndLogsIn() throws Exception {
		// The guest's name and imei both come from this device id.
		AppHost.deviceId("860000000000042");
		HomeViewActivity home = Robolectric.buildActivity(HomeViewActivity.class).setup().get();
		LoginDialogActivity login = openLogin(home);

		AppHost.dialogWith(R.id.bon_visitor_login).findViewById(R.id.bon_visitor_login).performClick();
		TextView name = (TextView) home.findViewById(R.id.tv_home_setname);
		assertTrue(AppHost.waitFor(() -> login.isFinishing() && "游客860000000000042".equals(name.getText().toString())));
		assertEquals("游客账户", ((TextView) home.findViewById(R.id.tv_home_settype)).getText().toString());
		assertEquals("860000000000042", Global.userInfo.getImei());
	}

	@Test
	public void withNoDeviceIdTheGuestLogsInWithTheAndroidId() throws Exception {
		// With no device id, the Settings ANDROID_ID becomes the guest's user name.
		AppHost.deviceId(null);
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"9774d56d682e5490");
		HomeViewActivity home = Robolectric.buildActivity(HomeViewActivity.class).setup().get();
		LoginDialogActivity login = openLogin(home);

		AppHost.dialogWith(R.id.bon_visitor_login).findViewById(R.id.bon_visitor_login).performClick();
		assertTrue(AppHost.waitFor(() -> login.isFinishing() && Global.userInfo != null));
		assertEquals("9774d56d682e5490", Global.userInfo.getUserName());
	}

	/** Fills the forgot-password dialog the login dialog opens and presses 确定. */
	private static void forgotPassword(String name, String phone) {
		AppHost.dialogWith(R.id.bon_forgot_password_login).findViewById(R.id.bon_forgot_password_login).performClick();
		AlertDialog dialog = (AlertDialog) AppHost.dialogWith(R.id.et_dialog_shouji);
		((EditText) dialog.findViewById(R.id.et_dialog_zhanghao)).setText(name);
		((EditText) dialog.findViewById(R.id.et_dialog_shouji)).setText(phone);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void forgotPasswordWantsAnElevenDigitPhoneAndTheServerChecksThePair() throws Exception {
		openLogin(Robolectric.buildActivity(HomeViewActivity.class).setup().get());

		// A ten-digit number gets the format toast; eleven digits that don't match test01 get the
		// server's mismatch toast; the matching pair succeeds.
		forgotPassword("test01", "1380000000");
		assertTrue(AppHost.waitFor(() -> "请正确输入手机号码".equals(AppHost.lastToast())));
		forgotPassword("test01", "13800000002");
		assertTrue(AppHost.waitFor(() -> "账号密保错误".equals(AppHost.lastToast())));
		forgotPassword("test01", "13800000001");
		assertTrue(AppHost.waitFor(() -> "发送成功,请稍后".equals(AppHost.lastToast())));
	}

	/** Opens Register through the login dialog's register button. */
	private static Register openRegister(LoginDialogActivity login) {
		AppHost.dialogWith(R.id.btn_register_login).findViewById(R.id.btn_register_login).performClick();
		// Register is built from the intent the login activity started, as the system would launch
		// it.
		return Robolectric.buildActivity(Register.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	/** Fills the register form, submits it and returns the toast it showed at once (null: none). */
	private static String register(Register register, String account, String password, String repeat, String nickName) {
		((EditText) register.findViewById(R.id.et_input_zh_register)).setText(account);
		((EditText) register.findViewById(R.id.et_input_mm_register)).setText(password);
		((EditText) register.findViewById(R.id.et_input_qr_register)).setText(repeat);
		((EditText) register.findViewById(R.id.et_input_nc_register)).setText(nickName);
		// Clearing earlier toasts makes lastToast report only what this click showed.
		ShadowToast.reset();
		register.findViewById(R.id.bon_submit_register).performClick();
		return AppHost.lastToast();
	}

	@Test
	public void registerRefusesEachBadFieldInTurnAndShowsTheServersMsg() throws Exception {
		AppHost.deviceId("860000000000043");
		Register reg = openRegister(openLogin(Robolectric.buildActivity(HomeViewActivity.class).setup().get()));

		// The checks run in this order, each stopping at the first bad field: empty account,
		// account under 3 characters, empty password, password under 3, mismatched repeat, then a
		// nickname of one space or System.
		assertEquals("账户不能为空", register(reg, "", "", "", ""));
		assertEquals("账户长度不能小于3", register(reg, "ab", "", "", ""));
		assertEquals("密码不能为空", register(reg, "newbie", "", "", ""));
		assertEquals("密码长度不能小于3", register(reg, "newbie", "12", "12", ""));
		assertEquals("两次输入的密码不一致", register(reg, "newbie", "123", "124", ""));
		assertEquals("昵称格式不正确", register(reg, "newbie", "123", "123", " "));
		assertEquals("昵称格式不正确", register(reg, "newbie", "123", "123", "System"));
		// After settling, no account newbie exists, so none of the refused forms reached the
		// server.
		AppHost.settle();
		assertNull(server.account("newbie"));

		// test01 passes the local checks, so no toast shows at once; the server's duplicate-name
		// toast follows, and the form stays open.
		assertNull(register(reg, "test01", "123", "123", "Nick"));
		assertTrue(AppHost.waitFor(() -> "用户名已存在".equals(AppHost.lastToast())));
		assertFalse(reg.isFinishing());
	}

	@Test
	public void registerSendsTheChosenAvatarAndSexThenLogsInAndCloses() throws Exception {
		AppHost.deviceId("860000000000044");
		HomeViewActivity home = Robolectric.buildActivity(HomeViewActivity.class).setup().get();
		LoginDialogActivity login = openLogin(home);
		Register reg = openRegister(login);

		// The avatar picker is a separate RegisterDialog activity; choosing an image closes it and
		// sets the picture's background to that drawable.
		reg.findViewById(R.id.iv_user_picture).performClick();
		RegisterDialog avatars = Robolectric.buildActivity(RegisterDialog.class, shadowOf(reg).getNextStartedActivity())
				.setup().get();
		AppHost.dialogWith(R.id.im_cd_women_two).findViewById(R.id.im_cd_women_two).performClick();
		assertTrue(avatars.isFinishing());
		ImageView picture = (ImageView) reg.findViewById(R.id.iv_user_picture);
		assertEquals(R.drawable.cd_women_two, shadowOf(picture.getBackground()).getCreatedFromResId());
		// Choosing the women option here is what makes the account's sex 2.
		reg.findViewById(R.id.iv_women_register).performClick();

		register(reg, "newbie01", "abc123", "abc123", "Lily");
		TextView name = (TextView) home.findViewById(R.id.tv_home_setname);
		// Success closes both register and login and shows the new nickname on the home screen.
		assertTrue(AppHost.waitFor(() -> reg.isFinishing() && login.isFinishing() && "Lily".equals(name.getText().toString())));
		assertEquals("newbie01", Global.userInfo.getUserName());
		// The chosen avatar is stored by its drawable name.
		assertEquals("cd_women_two", Global.userInfo.getDisplayPicture());
		assertEquals(2, Global.userInfo.getSex());
	}

	@Test
	public void loginFetchesTheFriendsIntoGlobal() throws Exception {
		// Both friend collections are cleared first, so the wait proves that login filled them
		// again.
		Global.friendInfosList = null;
		Global.friendInfosMap = null;
		openLogin(Robolectric.buildActivity(HomeViewActivity.class).setup().get());
		login(AppHost.dialogWith(R.id.btn_login), "test01", "123456");

		assertTrue(AppHost.waitFor(() -> Global.friendInfosList != null && Global.friendInfosList.size() == 1));
		// The map and the list share the same FriendInfo object, looked up here by "test02".
		FriendInfo friend = Global.friendInfosMap.get("test02");
		assertSame(friend, Global.friendInfosList.get(0));
		assertEquals("天天向上", friend.getFriendNickName());
		// The friend's chips arrive as the string "900000".
		assertEquals("900000", friend.getFriendHandChip());
	}
}
