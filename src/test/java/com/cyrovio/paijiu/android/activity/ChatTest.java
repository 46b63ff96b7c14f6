package com.cyrovio.paijiu.android.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrovio.framework.android.voicechat.VoiceMeter;
import com.cyrovio.paijiu.android.activity.TablePeopleTest.Player;
import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.server.GameServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Chat at the table (issue 9): the chat dialog, the table's toasts and voice messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	private static GameServer server;
	private final List<Player> players = new CopyOnWriteArrayList<Player>();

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
		for (Player p : players) {
			p.socket.close();
		}
		AppHost.stop();
	}

	private static void touch(View view, int action) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
	}

	/** A tap on the table's chat button opens the chat dialog. */
	private static ActivityController<? extends Activity> openChat(GameTableActivity table) throws Exception {
		View button = table.findViewById(R.id.ibon_chat_play_ac);
		touch(button, MotionEvent.ACTION_DOWN);
		Thread.sleep(200);
		touch(button, MotionEvent.ACTION_UP);
		return TablePeopleTest.started(table);
	}

	private static TextView row(AdapterView<?> list, int position, int id) {
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
	}

	private static boolean red(CharSequence text) {
		ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
		return spans.length > 0 && spans[0].getForegroundColor() == Color.RED;
	}

	@Test
	public void chatDialogSendsPhrasesAndFacesToTheRoomAndTheTableToastsWhatComesWhenItIsClosed() throws Exception {
		server.setChips("test07", 800000, 0);
		server.setVip("test07", 3);
		server.setVip("test06", 0);
		Player self = new Player("test06");
		self.send("AddFriend", "OtherUserName", "test07");
		self.await("AddFriend");
		self.socket.close();
		GameTableActivity table = TablePeopleTest.openTable("test06");
		Player friend = TablePeopleTest.player(players, "test07");
		Player other = TablePeopleTest.player(players, "test08");
		ActivityController<? extends Activity> chat = openChat(table);
		Dialog dialog = AppHost.dialogWith(R.id.et_newChat_body);
		EditText input = (EditText) dialog.findViewById(R.id.et_newChat_body);
		AdapterView<?> phrases = (AdapterView<?>) dialog.findViewById(R.id.lv_chat_changyong);
		AdapterView<?> faces = (AdapterView<?>) dialog.findViewById(R.id.gv_chat_emojis);
		AdapterView<?> list = (AdapterView<?>) dialog.findViewById(R.id.lv_chatDetails_infos);

		dialog.findViewById(R.id.btn_chat_changyong).performClick();
		assertEquals(View.VISIBLE, phrases.getVisibility());
		phrases.performItemClick(null, 3, 3);
		assertEquals("大家好,很高兴见到大家!", input.getText().toString());
		dialog.findViewById(R.id.ib_chat_sendSms).performClick();
		assertEquals("大家好,很高兴见到大家!", other.await("SendMsg").getJSONObject("Parameter").getString("Content"));
		dialog.findViewById(R.id.btn_chat_biaoqing).performClick();
		assertEquals(View.VISIBLE, faces.getVisibility());
		faces.performItemClick(null, 1, 1);
		assertEquals("[表情02]", input.getText().toString());
		assertEquals(1, input.getText().getSpans(0, 6, ImageSpan.class).length);
		dialog.findViewById(R.id.ib_chat_sendSms).performClick();
		other.await("SendMsg");
		friend.send("SendMsg", "Content", "来把大的");
		other.send("SendMsg", "Content", "好");
		assertTrue(AppHost.waitFor(() -> list.getCount() == 4));
		assertEquals("大家好,很高兴见到大家!", row(list, 0, R.id.tv_chat_content_right).getText().toString());
		assertEquals(1, ((Spanned) row(list, 1, R.id.tv_chat_content_right).getText()).getSpans(0, 6, ImageSpan.class).length);
		assertEquals(0xff0000ff, row(list, 2, R.id.tv_chat_content_left).getCurrentTextColor());
		assertEquals("长江七号", row(list, 2, R.id.tv_chat_nickname_left).getText().toString());
		assertNotEquals(0xff0000ff, row(list, 3, R.id.tv_chat_content_left).getCurrentTextColor());

		friend.send("Props", "TargetUserName", "test06", "Type", 4);
		friend.await("Props");
		input.setText("在吗");
		dialog.findViewById(R.id.ib_chat_sendSms).performClick();
		assertTrue(AppHost.waitFor(() -> "对不起，您的魅力为负，不能发言".equals(AppHost.lastToast())));

		dialog.cancel();
		chat.pause().stop().destroy();
		friend.send("SendMsg", "Content", "[表情01]再来");
		assertTrue(AppHost.waitFor(() -> "长江七号:[表情01]再来".equals(AppHost.lastToast())));
		friend.send("Kicking", "OtherUserName", "test08");
		assertTrue(AppHost.waitFor(() -> "至尊宝被长江七号踢出了房间".equals(AppHost.lastToast())));
		assertTrue(red(((TextView) ShadowToast.getLatestToast().getView()).getText()));
		openChat(table);
		AdapterView<?> again = (AdapterView<?>) AppHost.dialogWith(R.id.lv_chatDetails_infos).findViewById(R.id.lv_chatDetails_infos);
		assertTrue(red(row(again, again.getCount() - 1, R.id.tv_chat_content_left).getText()));
	}

	@Test
	public void longPressRecordsAndSendsVoiceAndTheRoomSavesPlaysAndReplaysIt() throws Exception {
		server.setVip("test05", 0);
		GameTableActivity table = TablePeopleTest.openTable("test05");
		Player other = TablePeopleTest.player(players, "test08");
		View button = table.findViewById(R.id.ibon_chat_play_ac);
		touch(button, MotionEvent.ACTION_DOWN);
		// The host's MediaRecorder records where the app asked to record to, and writes nothing: the test
		// supplies what the microphone would have recorded into that file.
		MediaRecorder[] recorder = new MediaRecorder[1];
		assertTrue(AppHost.waitFor(() -> (recorder[0] = ReflectionHelpers.getField(
				ReflectionHelpers.getField(table, "mSensor"), "mRecorder")) != null));
		String recorded = shadowOf(recorder[0]).getOutputPath();
		assertTrue(recorded.startsWith(VoiceMeter.cachePath));
		byte[] mine = "#!AMR\nmine".getBytes(StandardCharsets.US_ASCII);
		Files.write(new File(recorded).toPath(), mine);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
		touch(button, MotionEvent.ACTION_UP);
		assertEquals("3\"", other.await("SendMsg").getJSONObject("Parameter").getString("Content"));
		assertArrayEquals(mine, other.voice);

		byte[] his = "#!AMR\nhis".getBytes(StandardCharsets.US_ASCII);
		other.sendVoice(his, "Content", "2\"");
		assertTrue(AppHost.waitFor(() -> "至尊宝发来一段语音".equals(AppHost.lastToast())));
		DataSource saved = null;
		for (File f : new File(VoiceMeter.cachePath).listFiles()) {
			if (Arrays.equals(his, Files.readAllBytes(f.toPath()))) {
				saved = DataSource.toDataSource(f.getPath());
			}
		}
		MediaPlayer player = ReflectionHelpers.getField(table, "mMediaPlayer");
		assertEquals(saved, shadowOf(player).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

		openChat(table);
		AdapterView<?> list = (AdapterView<?>) AppHost.dialogWith(R.id.lv_chatDetails_infos).findViewById(R.id.lv_chatDetails_infos);
		row(list, list.getCount() - 1, R.id.tv_chat_content_left).performClick();
		AppHost.settle();
		MediaPlayer replay = ReflectionHelpers.getStaticField(ChatDialog.class, "mMediaPlayer");
		assertEquals(saved, shadowOf(replay).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(replay).getState());
	}
}
