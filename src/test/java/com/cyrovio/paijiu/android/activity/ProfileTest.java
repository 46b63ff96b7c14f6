/*
 * Exercises the profile screen over the real socket. One test reads the account's fields and its
 * message list. One edits nickname, phone, password, sex and avatar, with a confirmation dialog
 * before any nickname change. One checks that a guest password and bad nickname input are refused
 * before anything reaches the server. Each test logs in with the helpers JobTest shares and opens
 * the profile from the home or hall photo. It then waits until the screen's views exist before
 * touching them.
 */
package com.cyrovio.paijiu.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrovio.paijiu.android.common.Global;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The profile screen (info page and messages tab) opened from the home or hall photo. */
public class ProfileTest extends JobTest {
	/** Opens the profile from the home photo and waits for its info page. */
	private static UserInfomationActivity profile(HomeViewActivity home) throws Exception {
		home.findViewById(R.id.ib_home_photo).performClick();
		UserInfomationActivity profile = open(home, UserInfomationActivity.class);
		// Helpers and tests touch the edit fields only after this wait, because the submit button
		// is polled for until it exists.
		assertTrue(AppHost.waitFor(() -> profile.findViewById(R.id.btn_user_submit_uinfo) != null));
		return profile;
	}

	/** The image the view's background shows in its present state. */
	private static int shows(UserInfomationActivity profile, int id) {
		// getCurrent picks the state-list drawable's present item, so a chosen and an unchosen
		// button give different resource ids.
		return shadowOf(profile.findViewById(id).getBackground().getCurrent()).getCreatedFromResId();
	}

	private static void set(UserInfomationActivity profile, int id, String text) {
		((EditText) profile.findViewById(id)).setText(text);
	}

	@Test
	public void infoPageShowsTheAccountAndTheMessagesTabListsMessages() throws Exception {
		// Sets 1000000 hand chips and 200000 locked chips, which the info page shows as 100万 and
		// 20.0万.
		server.setChips("test01", 1000000, 200000);
		HomeViewActivity home = login("test01");
		home.findViewById(R.id.btn_home_start).performClick();
		HallActivity hall = open(home, HallActivity.class);
		hall.findViewById(R.id.iv_hall_photo).performClick();
		UserInfomationActivity profile = open(hall, UserInfomationActivity.class);
		assertTrue(AppHost.waitFor(() -> profile.findViewById(R.id.user_info_username_uinfo) != null));

		assertEquals("账号: test01", text(profile, R.id.user_info_username_uinfo));
		assertEquals("100万", text(profile, R.id.tv_weghts_num_uinfo));
		assertEquals("20.0万", text(profile, R.id.tv_box_num_uinfo));
		assertEquals(Global.userInfo.getGlamour() + "", text(profile, R.id.tv_info_glamour_num));
		assertEquals("正七品", text(profile, R.id.tv_info_rankvalue));
		ProgressBar rank = (ProgressBar) profile.findViewById(R.id.pb_user_info_rank);
		assertEquals(1999, rank.getMax());
		assertEquals(600, rank.getProgress());
		// the open tab and the account's sex show chosen
		assertEquals(R.drawable.up_btndatachoose, shows(profile, R.id.btn_user_information));
		assertEquals(R.drawable.up_btnmessage, shows(profile, R.id.btn_user_message));
		// The sex buttons follow the account's saved sex: man shows chosen and woman unchosen.
		assertEquals(R.drawable.up_btnmanchoose, shows(profile, R.id.bon_user_sex_man));
		assertEquals(R.drawable.up_btnwoman, shows(profile, R.id.bon_user_sex_woman));

		profile.findViewById(R.id.btn_user_message).performClick();
		assertTrue(AppHost.waitFor(() -> profile.findViewById(R.id.lv_message_list) != null
				&& ((ListView) profile.findViewById(R.id.lv_message_list)).getAdapter().getCount() > 0));
		ListView messages = (ListView) profile.findViewById(R.id.lv_message_list);
		assertEquals(R.drawable.up_btnmessagechoose, shows(profile, R.id.btn_user_message));
		// Row 0 is compared only up to the start of the line after the message text, since the
		// rest of that line is not fixed between runs.
		assertTrue(AppHost.texts(messages.getAdapter().getView(0, null, messages))
				.startsWith("欢迎来到天天牌九！新手礼包已发放。\n20"));
	}

	@Test
	public void editingAsksBeforeANewNicknameThenUpdatesAndRefreshesTheUser() throws Exception {
		// ASCII names: on the JVM \w is ASCII-only, so the typing filter drops Chinese that Android keeps
		server.addAccount("prof31", "123456", "Ace", 50000);
		HomeViewActivity home = login("prof31");
		UserInfomationActivity profile = profile(home);

		// a changed nickname asks first; cancelling puts the saved values back
		set(profile, R.id.ed_info_nickname_uinfo, "Tiger");
		set(profile, R.id.ed_info_phone_num_uinfo, "13900000031");
		profile.findViewById(R.id.btn_user_submit_uinfo).performClick();
		((AlertDialog) AppHost.lastDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppHost.settle();
		assertEquals("Ace", text(profile, R.id.ed_info_nickname_uinfo));
		assertEquals("", text(profile, R.id.ed_info_phone_num_uinfo));

		profile.findViewById(R.id.iv_userinfo_photo).performClick();
		RegisterDialog avatars = open(profile, RegisterDialog.class);
		// The avatar picker shows as a dialog. Picking im_cd_men_five closes it, and its picture
		// name comes back at the end as cd_men_five.
		AppHost.dialogWith(R.id.im_cd_men_five).findViewById(R.id.im_cd_men_five).performClick();
		assertTrue(avatars.isFinishing());
		profile.findViewById(R.id.bon_user_sex_woman).performClick();
		profile.findViewById(R.id.btn_user_set_password_uifo).performClick();
		set(profile, R.id.ed_info_password_uinfo, "654321");
		profile.findViewById(R.id.btn_user_set_phone_num_uifo).performClick();
		set(profile, R.id.ed_info_phone_num_uinfo, "13900000031");
		profile.findViewById(R.id.btn_user_set_nickname_uifo).performClick();
		set(profile, R.id.ed_info_nickname_uinfo, "Tiger");
		// The nickname differs from the saved one again, so submit asks first, and the positive
		// button sends the update.
		profile.findViewById(R.id.btn_user_submit_uinfo).performClick();
		((AlertDialog) AppHost.lastDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		TextView name = (TextView) home.findViewById(R.id.tv_home_setname);
		// The home screen's name label changes only once the server has confirmed, so the wait
		// ends on the new nickname.
		assertTrue(AppHost.waitFor(() -> "Tiger".equals(name.getText().toString())));
		assertEquals("修改成功", AppHost.lastToast());
		assertTrue(profile.isFinishing());
		assertEquals("654321", Global.userInfo.getPassword());
		assertEquals("13900000031", Global.userInfo.getPhoneNumber());
		// Sex 2 is what the woman button stores.
		assertEquals(2, Global.userInfo.getSex());
		assertEquals("cd_men_five", Global.userInfo.getDisplayPicture());
	}

	@Test
	public void guestPasswordAndBadOrLongNicknamesAreRefusedAndNothingIsSent() throws Exception {
		// No login helper is used here, because a guest comes in through the login dialog's
		// visitor button.
		HomeViewActivity home = Robolectric.buildActivity(HomeViewActivity.class).setup().get();
		openLogin(home);
		AppHost.dialogWith(R.id.bon_visitor_login).findViewById(R.id.bon_visitor_login).performClick();
		// A guest logs in under the device id as its user name.
		assertTrue(AppHost.waitFor(() -> Global.userInfo != null && AppHost.DEVICE_ID.equals(Global.userInfo.getUserName())));
		String nickName = Global.userInfo.getNickName();
		UserInfomationActivity profile = profile(home);

		set(profile, R.id.ed_info_password_uinfo, "abc");
		profile.findViewById(R.id.btn_user_submit_uinfo).performClick();
		// A guest is refused a password before the nickname is checked at all.
		assertEquals("游客无法设置密码", AppHost.lastToast());
		set(profile, R.id.ed_info_password_uinfo, "");

		set(profile, R.id.ed_info_nickname_uinfo, "System");
		profile.findViewById(R.id.btn_user_submit_uinfo).performClick();
		// System is ASCII, so typing keeps it, yet submit refuses it with the format message.
		assertEquals("昵称格式不正确", AppHost.lastToast());

		set(profile, R.id.ed_info_nickname_uinfo, "abcdefghi");
		// Nine letters pass the format check and reach the confirmation, and the length is refused
		// only after confirming.
		profile.findViewById(R.id.btn_user_submit_uinfo).performClick();
		((AlertDialog) AppHost.lastDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.settle();
		assertEquals("昵称太长，请重新输入！", AppHost.lastToast());

		// typing drops what a nickname can't hold; nothing left is refused
		set(profile, R.id.ed_info_nickname_uinfo, "_ !");
		// Each of the three characters is dropped as typed, leaving the field empty.
		assertEquals("", text(profile, R.id.ed_info_nickname_uinfo));
		profile.findViewById(R.id.btn_user_submit_uinfo).performClick();
		assertEquals("昵称格式不正确", AppHost.lastToast());

		AppHost.settle();
		// After settling, the screen is still open and the nickname held in Global is unchanged,
		// so none of the refused submits changed the account.
		assertFalse(profile.isFinishing());
		assertEquals(nickName, Global.userInfo.getNickName());
	}
}
