/*
 * Walks three screens a logged-in player reaches from home or the hall. The friends screen has an
 * add panel and a delete confirmation. The help screen has topics that open detail pages and a
 * feedback thread. The settings screen has volumes and switches stored in shared preferences.
 * Server round trips are awaited with AppHost.waitFor, while local effects such as visibility and
 * saved preferences are checked right after the tap.
 */
package com.cyrovio.paijiu.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;

import com.cyrovio.framework.android.sound.MySounds;
import com.cyrovio.paijiu.android.common.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The friends, help and feedback, and settings screens, from where the app opens them. */
public class ScreensTest extends JobTest {
	private static String row(ListView list, int position) {
		// Builds the adapter row afresh and flattens its text with AppHost.texts, so a whole row
		// compares as one string.
		return AppHost.texts(list.getAdapter().getView(position, null, list));
	}

	@Test
	public void friendsListAddsRefreshesDeletesAndBackClosesTheAddPanelFirst() throws Exception {
		server.addAccount("friend31", "123456", "Pal", 50000);
		server.addAccount("mate31", "123456", "Mate", 700000);
		HomeViewActivity home = login("friend31");
		home.findViewById(R.id.btn_home_start).performClick();
		HallActivity hall = open(home, HallActivity.class);
		hall.findViewById(R.id.hall_friend).performClick();
		// Kept as a controller so the finished screen can be destroyed below before the second
		// open.
		ActivityController<FriendActivity> first = Robolectric.buildActivity(FriendActivity.class,
				shadowOf(hall).getNextStartedActivity()).setup();
		FriendActivity friends = first.get();
		ListView list = (ListView) friends.findViewById(R.id.lv_list_firend);
		View panel = friends.findViewById(R.id.lin_find_friend);
		EditText input = (EditText) friends.findViewById(R.id.et_user_input);

		friends.findViewById(R.id.btn_add_friend).performClick();
		input.setText("nobody");
		friends.findViewById(R.id.ib_find_friend).performClick();
		// An unknown name answers with a toast and leaves the list empty.
		assertTrue(AppHost.waitFor(() -> String.valueOf(AppHost.lastToast()).startsWith("该用户不存在")));
		assertEquals(0, list.getAdapter().getCount());

		friends.findViewById(R.id.btn_add_friend).performClick();
		// Reopening the add panel clears the previous input.
		assertEquals("", input.getText().toString());
		input.setText("mate31");
		friends.findViewById(R.id.ib_find_friend).performClick();
		assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 1));
		assertEquals("添加成功", AppHost.lastToast());
		// mate31's 700000 chips render as 70.0万 in the row.
		assertEquals("Mate\n筹码:70.0万\n魅力值:0\n官品:从九品\n删除\n", row(list, 0));

		friends.findViewById(R.id.btn_add_friend).performClick();
		friends.findViewById(R.id.btn_friend_back).performClick();
		// With the add panel open, the first back only hides the panel and keeps the screen; the
		// second back finishes it.
		assertEquals(View.GONE, panel.getVisibility());
		assertFalse(friends.isFinishing());
		friends.findViewById(R.id.btn_friend_back).performClick();
		assertTrue(friends.isFinishing());
		// the system ends the finished screen, as a phone would
		first.pause().stop().destroy();

		// opened again, it shows the list the app already holds before any reply
		hall.findViewById(R.id.hall_friend).performClick();
		FriendActivity again = open(hall, FriendActivity.class);
		ListView againList = (ListView) again.findViewById(R.id.lv_list_firend);
		// The count is already 1 without any waitFor, which shows the list comes from what the app
		// holds and not from a new reply.
		assertEquals(1, againList.getAdapter().getCount());
		againList.getAdapter().getView(0, null, againList).findViewById(R.id.iv_delect_friend).performClick();
		// Deleting asks first, and the positive button sends the request.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppHost.waitFor(() -> againList.getAdapter().getCount() == 0 && "删除成功".equals(AppHost.lastToast())));
	}

	@Test
	public void helpTopicsOpenTheirDetailAndFeedbackShowsHistoryAndSendsOnlyText() throws Exception {
		server.addAccount("help31", "123456", "Asker", 50000);
		HomeViewActivity home = login("help31");
		home.findViewById(R.id.btn_home_help).performClick();
		HelpCenterActivity help = open(home, HelpCenterActivity.class);
		int[] topics = { R.id.relative_help_introduction, R.id.relative_help_rule, R.id.relative_help_compare,
				R.id.relative_help_question, R.id.relative_help_description };
		int[] pages = { R.id.sv_about_game_help, R.id.sv_basic_rules_help, R.id.sv_type_compare_help,
				R.id.sv_game_faq_help, R.id.sv_game_description_help };
		for (int k = 0; k < topics.length; k++) {
			help.findViewById(topics[k]).performClick();
			HelpDetailActivity detail = open(help, HelpDetailActivity.class);
			for (int j = 0; j < pages.length; j++) {
				// Topic k must show exactly page k and hide the other four.
				assertEquals("topic " + k + " page " + j, j == k ? View.VISIBLE : View.GONE,
						detail.findViewById(pages[j]).getVisibility());
			}
		}

		help.findViewById(R.id.relative_help_feedback).performClick();
		FeedbackActivity feedback = open(help, FeedbackActivity.class);
		ListView list = (ListView) feedback.findViewById(R.id.lv_list_feedback);
		EditText text = (EditText) feedback.findViewById(R.id.et_feelofuser_feedback);
		text.setText("怎样领取俸禄？");
		feedback.findViewById(R.id.bon_submit_feedback).performClick();
		// Sending clears the input at once, before the server's answer adds the row.
		assertEquals("", text.getText().toString());
		assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 1));
		assertEquals("我说:\n怎样领取俸禄？\n", row(list, 0));

		// The first row's id is read from the activity's arraylistUser so the server can answer
		// that exact entry.
		server.replyFeedback(feedback.arraylistUser.get(0).getString("Id"), "在活动页领取。");
		// an empty message is not sent: had it gone out, its answer would bring the reply
		feedback.findViewById(R.id.bon_submit_feedback).performClick();
		AppHost.settle();
		// Still 1 after settling: any answer would have carried the reply set above, so no request
		// went out.
		assertEquals(1, list.getAdapter().getCount());

		text.setText("谢谢");
		feedback.findViewById(R.id.bon_submit_feedback).performClick();
		// The second send's answer brings the reply as well, giving three rows newest first: the
		// new message, the old one, then the service's reply.
		assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 3));
		assertEquals("我说:\n谢谢\n我说:\n怎样领取俸禄？\n客服:\n在活动页领取。\n",
				row(list, 0) + row(list, 1) + row(list, 2));

		feedback.findViewById(R.id.bon_done_feedback).performClick();
		assertTrue(feedback.isFinishing());
		help.findViewById(R.id.relative_help_feedback).performClick();
		ListAdapter history = ((ListView) open(help, FeedbackActivity.class).findViewById(R.id.lv_list_feedback))
				.getAdapter();
		// A reopened feedback screen fetches the same three rows from the server.
		assertTrue(AppHost.waitFor(() -> history.getCount() == 3));
	}

	@Test
	public void settingsSaveVolumesOnReleaseAndSwitchesAreReadOnTheNextOpen() throws Exception {
		HomeViewActivity home = Robolectric.buildActivity(HomeViewActivity.class).setup().get();
		// Zeroing the sound volume first means the 0.45 checked below can only come from the
		// release handler.
		MySounds.volume = 0f;
		home.findViewById(R.id.btn_home_setting).performClick();
		SettingView settings = open(home, SettingView.class);
		SeekBar music = (SeekBar) settings.findViewById(R.id.sb_setting_game_backgroundmusic);
		SeekBar sound = (SeekBar) settings.findViewById(R.id.sb_setting_game_sound);
		// Fresh preferences show music at 10 and sound at 80.
		assertEquals(10, music.getProgress());
		assertEquals(80, sound.getProgress());
		music.setProgress(35);
		// setProgress alone applies nothing. The release callback applies and saves the value, so
		// the test calls it directly.
		shadowOf(music).getOnSeekBarChangeListener().onStopTrackingTouch(music);
		sound.setProgress(45);
		shadowOf(sound).getOnSeekBarChangeListener().onStopTrackingTouch(sound);
		// Progress maps to volume by dividing by 100: 35 gives 0.35 on the music player and 45
		// gives 0.45 for sounds.
		assertEquals(0.35f, shadowOf(GameApplication.nowApplication.MusicMediaPlayer).getLeftVolume(), 1e-6);
		assertEquals(0.45f, MySounds.volume, 1e-6);
		settings.findViewById(R.id.switchbtn_chat).performClick();
		settings.findViewById(R.id.switchbtn_voice).performClick();
		// The switches save at once, and reading with a default of true makes a missing key fail
		// the check.
		SharedPreferences sp = home.getSharedPreferences(Global.PROJECTNAME, 0);
		assertFalse(sp.getBoolean("OpenChat", true));
		assertFalse(sp.getBoolean("OpenVoice", true));
		settings.findViewById(R.id.btn_setting_back).performClick();
		assertTrue(settings.isFinishing());

		home.findViewById(R.id.btn_home_setting).performClick();
		SettingView again = open(home, SettingView.class);
		// Both volumes are read back from what the release handler saved.
		assertEquals(35, ((SeekBar) again.findViewById(R.id.sb_setting_game_backgroundmusic)).getProgress());
		assertEquals(45, ((SeekBar) again.findViewById(R.id.sb_setting_game_sound)).getProgress());
		// read back as checked, one tap turns chat on again
		again.findViewById(R.id.switchbtn_chat).performClick();
		assertTrue(sp.getBoolean("OpenChat", false));
		// Voice was not tapped again and stays off.
		assertFalse(sp.getBoolean("OpenVoice", true));
	}
}
