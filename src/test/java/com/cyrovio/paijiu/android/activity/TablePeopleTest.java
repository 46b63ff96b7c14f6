package com.cyrovio.paijiu.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyrovio.framework.android.socket.SocketMessage;
import com.cyrovio.framework.android.socket.SocketMessageStream;
import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.android.entity.BetInfo;
import com.cyrovio.paijiu.server.GameServer;
import com.cyrovio.paijiu.server.Room;

import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** At the table: the banker queue, the banker's view, the players, the prop card (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class TablePeopleTest {
	/** The table these tests sit at (the hall's "4号台"). */
	static final int ROOM = 3;
	static GameServer server;
	private final List<Player> players = new CopyOnWriteArrayList<Player>();

	@BeforeClass
	public static void server() throws Exception {
		server = AppHost.server();
	}

	@Before
	public void start() throws Exception {
		Global.userInfo = null;
		AppHost.start();
		Room room = server.room(ROOM);
		while (!room.getPhase().equals("Idle")) {
			room.nextPhase();
		}
	}

	@After
	public void stop() throws Exception {
		for (Player p : players) {
			p.socket.close();
		}
		AppHost.stop();
	}

	/** Logs in on the home screen, opens the hall with start and joins table ROOM there. */
	static GameTableActivity openTable(String user) throws Exception {
		t("start");
		HomeViewActivity home = Robolectric.buildActivity(HomeViewActivity.class).setup().get();
		AccountTest.openLogin(home);
		AccountTest.login(AppHost.dialogWith(R.id.btn_login), user, "123456");
		TextView name = (TextView) home.findViewById(R.id.tv_home_setname);
		assertTrue(AppHost.waitFor(() -> Global.userInfo != null && name.getText().length() > 0 && Global.userInfo.getVipLv() != null));
		t("logged in");
		home.findViewById(R.id.btn_home_start).performClick();
		HallActivity hall = (HallActivity) next(home);
		Gallery gallery = (Gallery) hall.findViewById(R.id.gallery_big);
		t("hall");
		hall.findViewById(R.id.img4).performClick();
		AppHost.settle();
		gallery.getSelectedView().findViewById(R.id.item_btn_table).performClick();
		GameTableActivity table = (GameTableActivity) next(hall);
		TextView banker = (TextView) table.findViewById(R.id.tv_bankerName_play_ac);
		assertTrue(AppHost.waitFor(() -> banker.getText().length() > 0));
		t("table");
		return table;
	}

	/** Creates the activity that the given one started. */
	static Activity next(Activity from) throws Exception {
		return started(from).get();
	}

	static ActivityController<? extends Activity> started(Activity from) throws Exception {
		Intent[] next = new Intent[1];
		assertTrue(AppHost.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null));
		return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
				.asSubclass(Activity.class), next[0]).setup();
	}

	static void t(String s) {
		System.err.println("T " + s + " " + System.currentTimeMillis());
	}

	static int bg(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	static void round() {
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
			socket = new Socket("127.0.0.1", Global.Port);
			Thread reader = new Thread(() -> {
				SocketMessageStream stream = new SocketMessageStream();
				byte[] buf = new byte[8192];
				try {
					InputStream in = socket.getInputStream();
					for (int n; (n = in.read(buf)) > 0;) {
						stream.Write(buf, 0, n);
						for (SocketMessage m; (m = stream.ReadMsg()) != null;) {
							byte[] c = m.get_content();
							int size = m.get_commandSize();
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
			reader.setDaemon(true);
			reader.start();
			send("Login", "Password", "123456");
			assertEquals("0", await("Login").getString("State"));
		}

		/** Sends cmd with UserName, RoomNum and the given name/value pairs. */
		void send(String cmd, Object... pairs) throws Exception {
			socket.getOutputStream().write(SocketMessage.GetCmdMessage(command(cmd, pairs)).ToBytes());
		}

		void sendVoice(byte[] voice, Object... pairs) throws Exception {
			socket.getOutputStream().write(SocketMessage.GetVoiceMessages(command("SendMsg", pairs), voice).ToBytes());
		}

		private JSONObject command(String cmd, Object... pairs) throws Exception {
			JSONObject p = new JSONObject().put("UserName", user).put("RoomNum", ROOM);
			for (int k = 0; k < pairs.length; k += 2) {
				p.put((String) pairs[k], pairs[k + 1]);
			}
			return new JSONObject().put("Cmd", cmd).put("Parameter", p.toString());
		}

		/** The first message with the command that came, taken out of the ones received. */
		JSONObject await(String cmd) throws Exception {
			JSONObject[] found = new JSONObject[1];
			assertTrue(cmd, AppHost.waitFor(() -> {
				for (JSONObject o : got) {
					if (cmd.equals(o.optString("Cmd"))) {
						got.remove(o);
						found[0] = o;
						return true;
					}
				}
				return false;
			}));
			return found[0];
		}
	}

	@Test
	public void bankerButtonQueuesCancelsAndTheQueueTakesTheBankWhenARoundEnds() throws Exception {
		server.setChips("test09", 500000, 0);
		server.setChips("test10", 300000, 0);
		GameTableActivity table = openTable("test09");
		Player other = player("test10");
		View button = table.findViewById(R.id.ibon_toBeBanker_play);

		button.performClick();
		assertTrue(AppHost.waitFor(() -> bg(button) == R.drawable.gt_btncancelbanker));
		button.performClick();
		assertTrue(AppHost.waitFor(() -> bg(button) == R.drawable.sty_bon_banker));
		button.performClick();
		assertTrue(AppHost.waitFor(() -> bg(button) == R.drawable.gt_btncancelbanker));
		other.send("UpBanker");
		assertTrue(AppHost.waitFor(() -> ((AdapterView<?>) table.findViewById(R.id.lv_bankerList_play_ac)).getCount() == 2));

		round();
		assertTrue(AppHost.waitFor(() -> "上庄成功".equals(AppHost.lastToast())));
		assertEquals("test09", server.room(ROOM).getBanker());
		assertEquals(View.VISIBLE, table.findViewById(R.id.gv_game_table_banker).getVisibility());
		assertEquals(R.drawable.gt_btnrequestnotbanker, bg(button));

		button.performClick();
		assertTrue(AppHost.waitFor(() -> "下庄成功".equals(AppHost.lastToast())));
		assertEquals("test10", server.room(ROOM).getBanker());
		assertEquals("红头将军", ((TextView) table.findViewById(R.id.tv_bankerName_play_ac)).getText().toString());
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
		a.await("ChangeBankerList");
		round();
		assertTrue(AppHost.waitFor(() -> "上庄成功".equals(AppHost.lastToast())));
		View again = table.findViewById(R.id.tv_game_banker_again);
		View deal = table.findViewById(R.id.tv_game_banker_deal);
		assertTrue(AppHost.waitFor(() -> deal.getVisibility() == View.VISIBLE));
		deal.performClick();
		assertTrue(AppHost.waitFor(() -> "继续发牌".equals(AppHost.lastToast())));
		assertEquals(View.GONE, again.getVisibility());

		server.advance(ROOM);
		a.send("Bet", "Chip", 1000, "BetArea", 1);
		b.send("Bet", "Chip", 5000, "BetArea", 3);
		a.send("Bet", "Chip", 10000, "BetArea", 5);
		AdapterView<?> grid = (AdapterView<?>) table.findViewById(R.id.gv_game_table_banker);
		assertTrue(AppHost.waitFor(() -> grid.getCount() == 2 && ((BetInfo) grid.getItemAtPosition(0)).getBetChip() == 11000));
		assertTrue(AppHost.texts(grid.getAdapter().getView(1, null, grid)).contains("至尊宝\n"));
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		next(table);
		assertEquals("至尊宝", ((TextView) AppHost.dialogWith(R.id.tv_prop_nickname).findViewById(R.id.tv_prop_nickname)).getText().toString());

		server.advance(ROOM);
		server.advance(ROOM);
		assertTrue(AppHost.waitFor(() -> again.getVisibility() == View.VISIBLE));
		again.performClick();
		assertTrue(AppHost.waitFor(() -> "重新洗牌".equals(AppHost.lastToast())));
		assertEquals(View.GONE, deal.getVisibility());
	}

	@Test
	public void bankerQueueScreenListsTheQueuedPlayersRichestFirst() throws Exception {
		server.setChips("test10", 300000, 0);
		server.setChips("test08", 800000, 0);
		GameTableActivity table = openTable("test09");
		for (Player p : new Player[] { player("test10"), player("test08") }) {
			p.send("UpBanker");
			p.await("UpBanker");
		}
		table.findViewById(R.id.lv_bankerList_play_ac).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		next(table);
		Dialog dialog = AppHost.dialogWith(R.id.tv_banker_list_set_nums);
		TextView count = (TextView) dialog.findViewById(R.id.tv_banker_list_set_nums);
		assertTrue(AppHost.waitFor(() -> "2".equals(count.getText().toString())));
		AdapterView<?> rows = (AdapterView<?>) dialog.findViewById(R.id.lv_table_banker_list);
		assertTrue(AppHost.texts(rows.getAdapter().getView(0, null, rows)).contains("至尊宝"));
		assertTrue(AppHost.texts(rows.getAdapter().getView(1, null, rows)).contains("红头将军"));
	}

	@Test
	public void playersScreenMarksMedalsVipPropAndTheOwnRowAndOpensAPlayersCard() throws Exception {
		server.setVip("test09", 2);
		server.setVip("test10", 0);
		server.setChips("test10", 100000, 0);
		GameTableActivity table = openTable("test09");
		Player a = player("test10");
		a.send("Props", "TargetUserName", "test09", "Type", 2);
		a.await("Props");
		table.findViewById(R.id.ibon_tablePeople_play_ac).performClick();
		Activity list = next(table);
		Dialog dialog = AppHost.dialogWith(R.id.tv_set_gamer_nums);
		TextView count = (TextView) dialog.findViewById(R.id.tv_set_gamer_nums);
		assertTrue(AppHost.waitFor(() -> "2".equals(count.getText().toString())));
		AdapterView<?> rows = (AdapterView<?>) dialog.findViewById(R.id.lv_gamer_personal);
		View mine = rows.getAdapter().getView(0, null, rows);
		View his = rows.getAdapter().getView(1, null, rows);
		assertEquals(R.drawable.bl_medals_gold, bg(mine.findViewById(R.id.iv_item_table_num)));
		assertEquals(R.drawable.bl_medals_silver, bg(his.findViewById(R.id.iv_item_table_num)));
		assertEquals(R.drawable.bl_background_myself, bg(mine.findViewById(R.id.ll_item_room_people)));
		assertEquals(R.drawable.hv_background_listitem, bg(his.findViewById(R.id.ll_item_room_people)));
		assertEquals(R.drawable.tul_diamond_blue, bg(mine.findViewById(R.id.iv_item_table_vip)));
		assertEquals(View.GONE, his.findViewById(R.id.iv_item_table_vip).getVisibility());
		assertEquals(R.drawable.prop_btnegg, bg(mine.findViewById(R.id.ib_item_props)));

		his.performClick();
		next(list);
		assertEquals("红头将军", ((TextView) AppHost.dialogWith(R.id.tv_prop_nickname).findViewById(R.id.tv_prop_nickname)).getText().toString());
	}

	@Test
	public void propCardSendsPropsGivesSafeBoxChipsAndKicks() throws Exception {
		server.setChips("test09", 500000, 300000);
		server.setVip("test09", 2);
		server.setVip("test10", 0);
		server.setChips("test10", 100000, 0);
		GameTableActivity table = openTable("test09");
		Player a = player("test10");
		table.findViewById(R.id.ibon_tablePeople_play_ac).performClick();
		Activity list = next(table);
		AdapterView<?> rows = (AdapterView<?>) AppHost.dialogWith(R.id.lv_gamer_personal).findViewById(R.id.lv_gamer_personal);
		assertTrue(AppHost.waitFor(() -> rows.getCount() == 2));
		rows.getAdapter().getView(1, null, rows).performClick();
		next(list);
		Dialog card = AppHost.dialogWith(R.id.btn_prop_kick);
		TextView glamour = (TextView) card.findViewById(R.id.tv_prop_glamour);
		int before = Integer.parseInt(glamour.getText().toString());
		card.findViewById(R.id.ib_prop_flower).performClick();
		TextView use = (TextView) card.findViewById(R.id.btn_prop_item_choose);
		assertEquals("赠送", use.getText().toString());
		use.performClick();
		assertTrue(AppHost.waitFor(() -> glamour.getText().toString().equals(before + 1 + "")));
		assertEquals("操作成功", AppHost.lastToast());
		assertEquals("1", a.await("BeProps").getJSONObject("Value").getString("Type"));
		TextView chips = (TextView) table.findViewById(R.id.tv_bargainingChip_num_play_ac);
		assertTrue(AppHost.waitFor(() -> "49.5万".equals(chips.getText().toString())));

		card.findViewById(R.id.btn_prop_give).performClick();
		Dialog give = AppHost.dialogWith(R.id.sb_prop_item_selector);
		SeekBar seek = (SeekBar) give.findViewById(R.id.sb_prop_item_selector);
		assertEquals(30000, seek.getMax());
		seek.setProgress(5000);
		give.findViewById(R.id.btn_prop_item_give).performClick();
		assertEquals("每次最少赠送1W筹码", AppHost.lastToast());
		seek.setProgress(20000);
		give.findViewById(R.id.btn_prop_item_give).performClick();
		assertTrue(AppHost.waitFor(() -> "你成功赠送2.0万筹码给红头将军".equals(AppHost.lastToast())));
		assertEquals("20000", a.await("GiftedChip").getJSONObject("Value").getString("Chip"));
		assertEquals(280000, server.account("test09").getLockedChip());

		card.findViewById(R.id.btn_prop_kick).performClick();
		assertTrue(a.await("BeKicking").getString("Value").contains("板凳大侠"));
		assertTrue(AppHost.waitFor(() -> "48.5万".equals(chips.getText().toString())));
	}

	@Test
	public void ownCardHasNoKickOrGiveAndPropsChipsAndKicksReachThePlayer() throws Exception {
		server.setChips("test09", 500000, 0);
		server.setVip("test09", 0);
		server.setChips("test10", 600000, 300000);
		server.setVip("test10", 3);
		GameTableActivity table = openTable("test09");
		Player a = player("test10");
		table.findViewById(R.id.iv_userPicture_play_ac).performClick();
		next(table);
		Dialog card = AppHost.dialogWith(R.id.btn_prop_kick);
		assertEquals("板凳大侠", ((TextView) card.findViewById(R.id.tv_prop_nickname)).getText().toString());
		assertFalse(card.findViewById(R.id.btn_prop_kick).hasOnClickListeners());
		assertFalse(card.findViewById(R.id.btn_prop_give).hasOnClickListeners());
		card.findViewById(R.id.btn_prop_close).performClick();

		a.send("Props", "TargetUserName", "test09", "Type", 6);
		assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals("玩家 红头将军 送您一艘游艇，您太帅了。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		ImageView photo = (ImageView) table.findViewById(R.id.iv_userPicture_play_ac);
		assertEquals(R.drawable.prop_btnyacht_use, shadowOf(photo.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, table.findViewById(R.id.iv_table_star1).getVisibility());

		a.send("HandselChip", "TargetUserName", "test09", "Chip", 30000);
		assertTrue(AppHost.waitFor(() -> "红头将军赠送您3.0万筹码".equals(AppHost.lastToast())));
		assertEquals(30000, Global.userInfo.getLockedChip());

		a.send("Kicking", "OtherUserName", "test09");
		assertTrue(AppHost.waitFor(() -> "您被红头将军踢出了房间".equals(AppHost.lastToast())));
		assertTrue(table.isFinishing());
	}
}
