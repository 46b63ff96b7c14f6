/*
 * Tests the table screen of room ROOM against the game server, with the other players as raw
 * socket clients. start clears the static chat flag and steps the room to Idle so every test
 * begins between rounds. stop closes each Player socket before the shared teardown. openTable logs
 * in and joins the table through the hall. Each Player logs in, joins with AddRoom and gathers
 * every message its reader thread decodes, so a test can act as another player and await the
 * replies. until wraps AppHost.waitFor, and started builds whatever activity a screen started,
 * found by polling.
 */
package com.cyrovio.paijiu.android.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyrovio.framework.android.socket.SocketMessage;
import com.cyrovio.framework.android.socket.SocketMessageStream;
import com.cyrovio.framework.android.voicechat.VoiceMeter;
import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.android.entity.BetInfo;
import com.cyrovio.paijiu.server.Room;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** At the table (issue 9): the banker queue, the banker's view, the players, the prop card, chat and voice. */
public class TablePeopleTest extends JobTest {
	/** The table these tests sit at (the hall's "2号台"). */
	static final int ROOM = 1;
	/**
	 * Players are added on the test thread while stop iterates them, and the copy-on-write list
	 * keeps that iteration apart from additions.
	 */
	private final List<Player> players = new CopyOnWriteArrayList<Player>();

	@Before
	@Override
	public void start() throws Exception {
		// chatflag is static and survives from one test to the next, so it is cleared before the
		// app starts.
		GameTableActivity.chatflag = false;
		super.start();
		Room room = server.room(ROOM);
		// The room keeps its phase on the shared server across tests. Stepping it to Idle puts
		// every test at the same point of a round.
		while (!room.getPhase().equals("Idle")) {
			room.nextPhase();
		}
	}

	@After
	@Override
	public void stop() throws Exception {
		for (Player p : players) {
			p.socket.close();
		}
		super.stop();
	}

	/** Logs in on the home screen, opens the hall with start and joins table ROOM there. */
	static GameTableActivity openTable(String user) throws Exception {
		HomeViewActivity home = login(user);
		// Waits until the account carries a VIP level before going on to the hall.
		until(() -> Global.userInfo.getVipLv() != null);
		home.findViewById(R.id.btn_home_start).performClick();
		HallActivity hall = (HallActivity) next(home);
		Gallery gallery = (Gallery) hall.findViewById(R.id.gallery_big);
		// img2 picks the table group, settle lets the gallery update, and then the selected item's
		// button joins the table.
		hall.findViewById(R.id.img2).performClick();
		AppHost.settle();
		gallery.getSelectedView().findViewById(R.id.item_btn_table).performClick();
		GameTableActivity table = (GameTableActivity) next(hall);
		TextView banker = (TextView) table.findViewById(R.id.tv_bankerName_play_ac);
		// A banker name appears once the room's state has arrived, which marks the table as ready.
		until(() -> banker.getText().length() > 0);
		return table;
	}

	/** Creates the activity that the given one started. */
	static Activity next(Activity from) throws Exception {
		return started(from).get();
	}

	static ActivityController<? extends Activity> started(Activity from) throws Exception {
		Intent[] next = new Intent[1];
		// Polls because the start may follow a socket reply on another thread. The array carries
		// the intent out of the lambda.
		until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		// The class is taken from the intent's component name, so callers need not say which
		// screen was started.
		return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
				.asSubclass(Activity.class), next[0]).setup();
	}

	static int bg(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	static void round() {
		// One round is three phase advances on the server.
		for (int k = 0; k < 3; k++) {
			server.advance(ROOM);
		}
	}

	Player player(String user) throws Exception {
		return player(players, user);
	}
	/** A player who joined table ROOM; closed after the test. */
	static Player player(List<Player> players, String user) throws Exception {
		Player p = new Player(user);
		players.add(p);
		p.send("AddRoom");
		// Waiting for the join reply means later commands from this player come from someone
		// already in the room.
		p.await("AddRoom");
		return p;
	}

	/** Another player at the table: a plain socket client speaking the app's framing. */
	static final class Player {
		final Socket socket;
		final String user;
		final List<JSONObject> got = new CopyOnWriteArrayList<JSONObject>();
		volatile byte[] voice;

		Player(String user) throws Exception {
			this.user = user;
			// Connects to the same local port the app uses.
			socket = new Socket("127.0.0.1", Global.Port);
			// Reads until the socket closes. SocketMessageStream buffers partial frames, so a
			// message split across reads is decoded whole.
			Thread reader = new Thread(() -> {
				SocketMessageStream stream = new SocketMessageStream();
				byte[] buf = new byte[8192];
				try {
					for (int n; (n = socket.getInputStream().read(buf)) > 0;) {
						stream.Write(buf, 0, n);
						for (SocketMessage m; (m = stream.ReadMsg()) != null;) {
							byte[] c = m.get_content();
							int size = m.get_commandSize();
							// The JSON command fills the first commandSize bytes of the content;
							// any bytes past that are voice data, kept as the latest voice.
							if (c.length > size) {
								voice = Arrays.copyOfRange(c, size, c.length);
							}
							got.add(new JSONObject(new String(c, 0, size, StandardCharsets.UTF_8)));
						}
					}
				} catch (Exception e) {
					// closed
				}
			});
			// Daemon, so a reader blocked on a socket never keeps the JVM running.
			reader.setDaemon(true);
			reader.start();
			send("Login", "Password", "123456");
			// State 0 means the login was accepted; every Player uses the password 123456.
			assertEquals("0", await("Login").getString("State"));
		}

		/** Sends cmd with UserName, RoomNum and the given name/value pairs. */
		void send(String cmd, Object... pairs) throws Exception {
			// Framed by SocketMessage, the same framing the app uses.
			socket.getOutputStream().write(SocketMessage.GetCmdMessage(command(cmd, pairs)).ToBytes());
		}

		void sendVoice(byte[] voice, Object... pairs) throws Exception {
			// A voice goes out as a single SendMsg whose command is followed by the audio bytes.
			socket.getOutputStream().write(SocketMessage.GetVoiceMessages(command("SendMsg", pairs), voice).ToBytes());
		}

		private JSONObject command(String cmd, Object... pairs) throws Exception {
			// Every Parameter carries UserName and RoomNum. pairs must alternate name and value,
			// so an odd count throws on pairs[k + 1].
			JSONObject p = new JSONObject().put("UserName", user).put("RoomNum", ROOM);
			for (int k = 0; k < pairs.length; k += 2) {
				p.put((String) pairs[k], pairs[k + 1]);
			}
			// Parameter is sent as a JSON string inside the outer object, not as a nested object.
			return new JSONObject().put("Cmd", cmd).put("Parameter", p.toString());
		}

		/** The first message with the command that came, taken out of the ones received. */
		JSONObject await(String cmd) throws Exception {
			JSONObject[] found = new JSONObject[1];
			// Messages that came before the call are found too, since the whole received list is
			// searched.
			until(() -> (found[0] = got.stream().filter(o -> cmd.equals(o.optString("Cmd"))).findFirst().orElse(null)) != null);
			// Removing the match lets a later await for the same command find the next one.
			got.remove(found[0]);
			return found[0];
		}
	}

	static void until(BooleanSupplier condition) throws Exception {
		assertTrue(AppHost.waitFor(condition));
	}

	static void toasted(String text) throws Exception {
		// showedToast checks every toast shown so far, so a toast that was later covered by
		// another still counts.
		until(() -> ShadowToast.showedToast(text));
	}

	/** The view with the id in the newest dialog that holds it. */
	@SuppressWarnings("unchecked")
	static <T extends View> T shown(int id) {
		// dialogWith picks the newest dialog that holds the id, so a view in a stacked dialog is
		// found.
		return (T) AppHost.dialogWith(id).findViewById(id);
	}

	static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	static String cardName() {
		return text(shown(R.id.tv_prop_nickname));
	}

	@Test
	public void bankerButtonQueuesCancelsAndTheQueueTakesTheBankWhenARoundEnds() throws Exception {
		server.setChips("test09", 500000, 0);
		server.setChips("test10", 300000, 0);
		GameTableActivity table = openTable("test09");
		Player other = player("test10");
		View button = table.findViewById(R.id.ibon_toBeBanker_play);
		// The button toggles: queued shows the cancel picture, cancelled shows the banker picture,
		// then it is queued again.
		for (int bg : new int[] { R.drawable.gt_btncancelbanker, R.drawable.sty_bon_banker, R.drawable.gt_btncancelbanker }) {
			button.performClick();
			until(() -> bg(button) == bg);
		}
		other.send("UpBanker");
		// Two in the queue: this player and test10.
		until(() -> ((AdapterView<?>) table.findViewById(R.id.lv_bankerList_play_ac)).getCount() == 2);

		round();
		toasted("上庄成功");
		// The first in the queue takes the bank when the round ends.
		assertEquals("test09", server.room(ROOM).getBanker());
		assertEquals(View.VISIBLE, table.findViewById(R.id.gv_game_table_banker).getVisibility());
		// As banker, the button now asks to step down.
		assertEquals(R.drawable.gt_btnrequestnotbanker, bg(button));

		button.performClick();
		toasted("下庄成功");
		// Stepping down hands the bank to test10, next in the queue.
		assertEquals("test10", server.room(ROOM).getBanker());
		assertEquals("红头将军", text(table.findViewById(R.id.tv_bankerName_play_ac)));
		assertEquals(View.GONE, table.findViewById(R.id.gv_game_table_banker).getVisibility());
		assertEquals(R.drawable.sty_bon_banker, bg(button));
	}

	@Test
	public void bankerSeesThePlayersBetsOpensTheirCardsAndChoosesTheShoe() throws Exception {
		server.setChips("test09", 500000, 0);
		server.setChips("test10", 100000, 0);
		server.setChips("test08", 100000, 0);
		GameTableActivity table = openTable("test09");
		Player a = player("test10");
		Player b = player("test08");
		table.findViewById(R.id.ibon_toBeBanker_play).performClick();
		// Waits until the queue change has reached another player, so the round ends with test09
		// queued.
		a.await("ChangeBankerList");
		round();
		View again = table.findViewById(R.id.tv_game_banker_again);
		View deal = table.findViewById(R.id.tv_game_banker_deal);
		// The new banker is offered to keep dealing when its first round starts.
		until(() -> deal.getVisibility() == View.VISIBLE);
		assertEquals("继续发牌", text(deal));
		deal.performClick();
		toasted("继续发牌");
		// Choosing to deal hides the reshuffle choice.
		assertEquals(View.GONE, again.getVisibility());

		server.advance(ROOM);
		b.send("Bet", "Chip", 5000, "BetArea", 3);
		// b's bet is awaited so it lands first; a's two bets follow.
		b.await("Bet");
		a.send("Bet", "Chip", 1000, "BetArea", 1);
		a.send("Bet", "Chip", 10000, "BetArea", 5);
		AdapterView<?> grid = (AdapterView<?>) table.findViewById(R.id.gv_game_table_banker);
		// Bets are grouped per player and a's group is row 0: 1000 + 10000 = 11000, with b's 5000
		// in row 1.
		until(() -> grid.getCount() == 2 && ((BetInfo) grid.getItemAtPosition(0)).getBetChip() == 11000);
		View row = row(grid, 1);
		assertTrue(AppHost.texts(row).startsWith("至尊宝\n"));
		// Tapping a bet row opens the card of the player who bet.
		grid.performItemClick(row, 1, 1);
		next(table);
		assertEquals("至尊宝", cardName());

		server.advance(ROOM);
		server.advance(ROOM);
		// Two more advances bring the banker's reshuffle choice.
		until(() -> again.getVisibility() == View.VISIBLE);
		assertEquals("重新洗牌", text(again));
		again.performClick();
		toasted("重新洗牌");
		// Choosing to reshuffle hides the deal choice.
		assertEquals(View.GONE, deal.getVisibility());
	}

	@Test
	public void bankerQueueScreenListsTheQueuedPlayersRichestFirst() throws Exception {
		server.setChips("test10", 300000, 0);
		server.setChips("test08", 800000, 0);
		GameTableActivity table = openTable("test09");
		for (String user : new String[] { "test10", "test08" }) {
			server.setVip(user, 0);
			Player p = player(user);
			p.send("UpBanker");
			p.await("UpBanker");
		}
		// The list answers a touch down, not a click.
		table.findViewById(R.id.lv_bankerList_play_ac).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		next(table);
		Dialog dialog = AppHost.dialogWith(R.id.tv_banker_list_set_nums);
		// The count reads 2 once the queue has arrived.
		until(() -> "2".equals(text(dialog.findViewById(R.id.tv_banker_list_set_nums))));
		AdapterView<?> rows = (AdapterView<?>) dialog.findViewById(R.id.lv_table_banker_list);
		// test08 with 800000 chips comes before test10 with 300000.
		assertTrue(AppHost.texts(row(rows, 0)).contains("至尊宝"));
		assertTrue(AppHost.texts(row(rows, 1)).contains("红头将军"));
	}

	@Test
	public void playersScreenMarksMedalsVipPropAndTheOwnRowAndOpensAPlayersCard() throws Exception {
		server.setVip("test09", 2);
		server.setVip("test10", 0);
		server.setChips("test10", 100000, 0);
		GameTableActivity table = openTable("test09");
		Player a = player("test10");
		// Type 2 aimed at test09 gives it the prop that its own row shows as the egg.
		a.send("Props", "TargetUserName", "test09", "Type", 2);
		a.await("Props");
		table.findViewById(R.id.ibon_tablePeople_play_ac).performClick();
		Activity list = next(table);
		Dialog dialog = AppHost.dialogWith(R.id.tv_set_gamer_nums);
		until(() -> "2".equals(text(dialog.findViewById(R.id.tv_set_gamer_nums))));
		AdapterView<?> rows = (AdapterView<?>) dialog.findViewById(R.id.lv_gamer_personal);
		View mine = row(rows, 0);
		View his = row(rows, 1);
		// Row 0 is the own account, with the gold medal and the own-row background; row 1 has
		// silver, the plain background and no VIP mark.
		assertEquals(R.drawable.bl_medals_gold, bg(mine.findViewById(R.id.iv_item_table_num)));
		assertEquals(R.drawable.bl_medals_silver, bg(his.findViewById(R.id.iv_item_table_num)));
		assertEquals(R.drawable.bl_background_myself, bg(mine.findViewById(R.id.ll_item_room_people)));
		assertEquals(R.drawable.hv_background_listitem, bg(his.findViewById(R.id.ll_item_room_people)));
		assertEquals(R.drawable.tul_diamond_blue, bg(mine.findViewById(R.id.iv_item_table_vip)));
		assertEquals(View.GONE, his.findViewById(R.id.iv_item_table_vip).getVisibility());
		assertEquals(R.drawable.prop_btnegg, bg(mine.findViewById(R.id.ib_item_props)));
		his.performClick();
		next(list);
		assertEquals("红头将军", cardName());
	}

	@Test
	public void propCardSendsPropsGivesSafeBoxChipsAndKicks() throws Exception {
		server.setChips("test09", 500000, 300000);
		server.setVip("test09", 2);
		server.setVip("test10", 0);
		GameTableActivity table = openTable("test09");
		Player a = player("test10");
		table.findViewById(R.id.ibon_tablePeople_play_ac).performClick();
		Activity list = next(table);
		AdapterView<?> rows = shown(R.id.lv_gamer_personal);
		until(() -> rows.getCount() == 2);
		row(rows, 1).performClick();
		next(list);
		Dialog card = AppHost.dialogWith(R.id.btn_prop_kick);
		View glamour = card.findViewById(R.id.tv_prop_glamour);
		int before = Integer.parseInt(text(glamour));
		card.findViewById(R.id.ib_prop_flower).performClick();
		assertEquals("赠送", text(card.findViewById(R.id.btn_prop_item_choose)));
		card.findViewById(R.id.btn_prop_item_choose).performClick();
		// A flower adds one glamour to the target.
		until(() -> text(glamour).equals(before + 1 + ""));
		assertEquals("1", a.await("BeProps").getJSONObject("Value").getString("Type"));
		View chips = table.findViewById(R.id.tv_bargainingChip_num_play_ac);
		// The flower costs the sender 5000: 500000 hand chips now show as 49.5万.
		until(() -> "49.5万".equals(text(chips)));

		card.findViewById(R.id.btn_prop_give).performClick();
		Dialog give = AppHost.dialogWith(R.id.sb_prop_item_selector);
		SeekBar seek = (SeekBar) give.findViewById(R.id.sb_prop_item_selector);
		assertEquals(30000, seek.getMax());
		seek.setProgress(5000);
		give.findViewById(R.id.btn_prop_item_give).performClick();
		// 5000 is below the 10000 floor, so nothing is sent.
		assertEquals("每次最少赠送1W筹码", AppHost.lastToast());
		seek.setProgress(20000);
		give.findViewById(R.id.btn_prop_item_give).performClick();
		toasted("你成功赠送2.0万筹码给红头将军");
		assertEquals("20000", a.await("GiftedChip").getJSONObject("Value").getString("Chip"));
		// 300000 - 20000 = 280000 left in the safe box.
		assertEquals(280000, server.account("test09").getLockedChip());
		// opened again, the bar starts at nothing
		card.findViewById(R.id.btn_prop_give).performClick();
		AppHost.dialogWith(R.id.sb_prop_item_selector).findViewById(R.id.btn_prop_item_give).performClick();
		// The reopened dialog's bar starts at 0, below the floor, so the same refusal toast shows.
		assertEquals("每次最少赠送1W筹码", AppHost.lastToast());

		card.findViewById(R.id.btn_prop_kick).performClick();
		assertTrue(a.await("BeKicking").getString("Value").contains("板凳大侠"));
		// The kick costs another 10000: 49.5万 becomes 48.5万.
		until(() -> "48.5万".equals(text(chips)));
	}

	@Test
	public void ownCardHasNoKickOrGiveAndPropsChipsAndKicksReachThePlayer() throws Exception {
		server.setVip("test09", 0);
		server.setChips("test10", 600000, 300000);
		server.setVip("test10", 3);
		GameTableActivity table = openTable("test09");
		Player a = player("test10");
		table.findViewById(R.id.iv_userPicture_play_ac).performClick();
		next(table);
		Dialog card = AppHost.dialogWith(R.id.btn_prop_kick);
		assertEquals("板凳大侠", cardName());
		// On the own card, kick and give have no listeners, so tapping them does nothing.
		assertFalse(card.findViewById(R.id.btn_prop_kick).hasOnClickListeners());
		assertFalse(card.findViewById(R.id.btn_prop_give).hasOnClickListeners());
		card.findViewById(R.id.btn_prop_close).performClick();

		// Type 6 aimed at test09 brings an alert, swaps the photo for the yacht picture and lights
		// the first star.
		a.send("Props", "TargetUserName", "test09", "Type", 6);
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& AppHost.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).startsWith("玩家 红头将军 送您一艘游艇，您太帅了。\n"));
		ImageView photo = (ImageView) table.findViewById(R.id.iv_userPicture_play_ac);
		assertEquals(R.drawable.prop_btnyacht_use, shadowOf(photo.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, table.findViewById(R.id.iv_table_star1).getVisibility());

		a.send("HandselChip", "TargetUserName", "test09", "Chip", 30000);
		toasted("红头将军赠送您3.0万筹码");
		// The received chips land in the safe box.
		assertEquals(30000, Global.userInfo.getLockedChip());
		a.send("Kicking", "OtherUserName", "test09");
		toasted("您被红头将军踢出了房间");
		// Being kicked finishes the table screen.
		assertTrue(table.isFinishing());
	}

	private static void touch(View view, int action) {
		// Sends a single event at the view's point with time 0; the press timing comes from the
		// app's own timer, not from the event times.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
	}

	/** A tap on the table's chat button opens the chat dialog. */
	private static ActivityController<? extends Activity> openChat(GameTableActivity table) throws Exception {
		View button = table.findViewById(R.id.ibon_chat_play_ac);
		touch(button, MotionEvent.ACTION_DOWN);
		// a tap lasts longer than the start of the press timer's thread (on a loaded host too)
		until(() -> ReflectionHelpers.<Boolean>getField(table, "isGoOn"));
		touch(button, MotionEvent.ACTION_UP);
		// A short press opens the chat dialog activity.
		return started(table);
	}

	private static TextView row(AdapterView<?> list, int position, int id) {
		return (TextView) row(list, position).findViewById(id);
	}

	private static boolean red(CharSequence text) {
		ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
		// Only the first foreground span is read.
		return spans.length > 0 && spans[0].getForegroundColor() == Color.RED;
	}

	@Test
	public void chatDialogSendsPhrasesAndFacesToTheRoomAndTheTableToastsWhatComesWhenItIsClosed() throws Exception {
		server.setChips("test07", 800000, 0);
		server.setVip("test07", 3);
		// test06 first adds test07 as a friend over its own socket, then closes that socket so the
		// app's login is test06's only connection.
		Player self = new Player("test06");
		self.send("AddFriend", "OtherUserName", "test07");
		self.await("AddFriend");
		self.socket.close();
		GameTableActivity table = openTable("test06");
		Player friend = player("test07");
		Player other = player("test08");
		ActivityController<? extends Activity> chat = openChat(table);
		Dialog dialog = AppHost.dialogWith(R.id.et_newChat_body);
		EditText input = (EditText) dialog.findViewById(R.id.et_newChat_body);
		AdapterView<?> phrases = (AdapterView<?>) dialog.findViewById(R.id.lv_chat_changyong);
		AdapterView<?> faces = (AdapterView<?>) dialog.findViewById(R.id.gv_chat_emojis);
		AdapterView<?> list = (AdapterView<?>) dialog.findViewById(R.id.lv_chatDetails_infos);

		dialog.findViewById(R.id.btn_chat_changyong).performClick();
		assertEquals(View.VISIBLE, phrases.getVisibility());
		// Phrase 3 fills the input, and send delivers it to the others in the room.
		phrases.performItemClick(null, 3, 3);
		assertEquals("大家好,很高兴见到大家!", input.getText().toString());
		dialog.findViewById(R.id.ib_chat_sendSms).performClick();
		assertEquals("大家好,很高兴见到大家!", other.await("SendMsg").getJSONObject("Parameter").getString("Content"));
		dialog.findViewById(R.id.btn_chat_biaoqing).performClick();
		assertEquals(View.VISIBLE, faces.getVisibility());
		faces.performItemClick(null, 1, 1);
		assertEquals("[表情02]", input.getText().toString());
		// The face code is six characters and carries one ImageSpan.
		assertEquals(1, input.getText().getSpans(0, 6, ImageSpan.class).length);
		dialog.findViewById(R.id.ib_chat_sendSms).performClick();
		other.await("SendMsg");
		friend.send("SendMsg", "Content", "来把大的");
		// The friend's message makes three rows with the two sent ones, and the stranger's message
		// makes four.
		until(() -> list.getCount() == 3);
		other.send("SendMsg", "Content", "好");
		until(() -> list.getCount() == 4);
		// Own messages sit on the right. The friend's text shows blue, and a stranger's shows
		// another colour.
		assertEquals("大家好,很高兴见到大家!", row(list, 0, R.id.tv_chat_content_right).getText().toString());
		assertEquals(1, ((Spanned) row(list, 1, R.id.tv_chat_content_right).getText()).getSpans(0, 6, ImageSpan.class).length);
		assertEquals(0xff0000ff, row(list, 2, R.id.tv_chat_content_left).getCurrentTextColor());
		assertEquals("长江七号", row(list, 2, R.id.tv_chat_nickname_left).getText().toString());
		assertNotEquals(0xff0000ff, row(list, 3, R.id.tv_chat_content_left).getCurrentTextColor());

		// After this Type 4 prop from the friend, the app refuses to send and shows the
		// negative-glamour toast.
		friend.send("Props", "TargetUserName", "test06", "Type", 4);
		friend.await("Props");
		input.setText("在吗");
		dialog.findViewById(R.id.ib_chat_sendSms).performClick();
		toasted("对不起，您的魅力为负，不能发言");

		dialog.cancel();
		// With chat closed, the table shows room messages as toasts.
		chat.pause().stop().destroy();
		friend.send("SendMsg", "Content", "[表情01]再来");
		toasted("长江七号:[表情01]再来");
		friend.send("Kicking", "OtherUserName", "test08");
		toasted("至尊宝被长江七号踢出了房间");
		// Kick notices are red both in the toast and as the newest row of the reopened chat.
		assertTrue(red(((TextView) ShadowToast.getLatestToast().getView()).getText()));
		chat = openChat(table);
		AdapterView<?> again = shown(R.id.lv_chatDetails_infos);
		assertTrue(red(row(again, again.getCount() - 1, R.id.tv_chat_content_left).getText()));
		chat.pause().stop().destroy();
	}

	@Test
	public void longPressRecordsAndSendsVoiceAndTheRoomSavesPlaysAndReplaysIt() throws Exception {
		GameTableActivity table = openTable("test05");
		Player other = player("test08");
		View button = table.findViewById(R.id.ibon_chat_play_ac);
		touch(button, MotionEvent.ACTION_DOWN);
		// The host's MediaRecorder records where the app asked to record to, and writes nothing: the test
		// supplies what the microphone would have recorded into that file.
		until(() -> ReflectionHelpers.<Boolean>getField(table, "isLongTime"));
		// The recorder held by mSensor is the one the app started, and its output path lies in the
		// voice cache.
		MediaRecorder recorder = ReflectionHelpers.getField(ReflectionHelpers.getField(table, "mSensor"), "mRecorder");
		String recorded = shadowOf(recorder).getOutputPath();
		assertTrue(recorded.startsWith(VoiceMeter.cachePath));
		byte[] mine = "#!AMR\nmine".getBytes(StandardCharsets.US_ASCII);
		Files.write(new File(recorded).toPath(), mine);
		// Three seconds on the clock give the 3" length sent as Content.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
		touch(button, MotionEvent.ACTION_UP);
		assertEquals("3\"", other.await("SendMsg").getJSONObject("Parameter").getString("Content"));
		// other.voice holds the trailing bytes of the last framed message, here exactly the file's
		// bytes.
		assertArrayEquals(mine, other.voice);

		byte[] his = "#!AMR\nhis".getBytes(StandardCharsets.US_ASCII);
		other.sendVoice(his, "Content", "2\"");
		toasted("至尊宝发来一段语音");
		// The received voice is saved into the cache and played at once from that file.
		DataSource saved = DataSource.toDataSource(cached(his));
		MediaPlayer player = ReflectionHelpers.getField(table, "mMediaPlayer");
		assertEquals(saved, shadowOf(player).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

		ActivityController<? extends Activity> chat = openChat(table);
		AdapterView<?> list = shown(R.id.lv_chatDetails_infos);
		row(list, list.getCount() - 1, R.id.tv_chat_content_left).performClick();
		AppHost.settle();
		// ChatDialog's player is static, so the check reads it from the class. Destroying the
		// dialog releases it and brings it to END.
		MediaPlayer replay = ReflectionHelpers.getStaticField(ChatDialog.class, "mMediaPlayer");
		assertEquals(saved, shadowOf(replay).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(replay).getState());
		chat.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(replay).getState());

		// two voices that arrive together are both kept
		byte[] one = "#!AMR\none".getBytes(StandardCharsets.US_ASCII);
		byte[] two = "#!AMR\ntwo".getBytes(StandardCharsets.US_ASCII);
		other.sendVoice(one, "Content", "1\"");
		other.sendVoice(two, "Content", "1\"");
		// Both files exist, so the second voice did not overwrite the first.
		until(() -> cached(one) != null && cached(two) != null);
	}

	/** The voice file in the cache that holds these bytes, or null. */
	private static String cached(byte[] voice) {
		for (File f : new File(VoiceMeter.cachePath).listFiles()) {
			try {
				// A file still being written can fail to read. It is skipped here and found on a
				// later poll.
				if (Arrays.equals(voice, Files.readAllBytes(f.toPath()))) {
					return f.getPath();
				}
			} catch (IOException e) {
				// 还在写入
			}
		}
		return null;
	}
}
