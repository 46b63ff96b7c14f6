/*
 * Robolectric tests that drive the hall and game table screens against an in-process server, whose
 * rooms each test steps through idle, bet and opening time with nextPhase and tick. Every test
 * must call openHall before join, because join clicks in the hall that openHall leaves in the hall
 * field. The hall and table controllers, the static server, Global and the static MySounds.mute
 * flag are shared across steps, so stop() tears the table down and resets the flag. The checks go
 * by drawable resource ids, view texts, the server's accounts and the sounds a shadowed SoundPool
 * records.
 */
package com.cyrovio.paijiu.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.framework.android.sound.MySounds;
import com.cyrovio.paijiu.android.common.GameTableUtils;
import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.server.Room;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

/** The game table's jobs: entering, chips, betting, the opening and settlement, leaving and the round's sounds. */
public class TableTest extends JobTest {
	/**
	 * Parallel by table number: join(n) clicks TABLES[n], and the hall's people count for that
	 * table is COUNTS[n], as the first test pairs COUNTS[3] with join(3).
	 */
	private static final int[] TABLES = { R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6 };
	private static final int[] COUNTS = { R.id.hall_smalltable_people_num_1, R.id.hall_smalltable_people_num_2,
			R.id.hall_smalltable_people_num_3, R.id.hall_smalltable_people_num_4, R.id.hall_smalltable_people_num_5,
			R.id.hall_smalltable_people_num_6 };
	/**
	 * Set by openHall and join; stop() destroys the table only while this is non-null, so a test
	 * that destroys it itself sets it to null.
	 */
	private ActivityController<HallActivity> hall;
	private ActivityController<GameTableActivity> table;

	@Before
	@Override
	public void start() throws Exception {
		// Sounds play unless a test mutes them; the flag is static, so it is set before the base
		// start runs.
		MySounds.mute = false;
		super.start();
	}

	@After
	@Override
	public void stop() throws Exception {
		if (table != null) {
			// Pause, then stop, then destroy, in the order Android's lifecycle requires.
			table.pause().stop().destroy();
		}
		// Undo theRoundsSoundsPlayUnlessMuted's mute so it cannot carry into the next test.
		MySounds.mute = false;
		super.stop();
	}

	/** Logs in through the home screen and opens the hall with its start button. */
	private HallActivity openHall(String user) throws Exception {
		HomeViewActivity home = login(user);
		home.findViewById(R.id.btn_home_start).performClick();
		// Robolectric does not launch the started activity, so the hall is built from the intent
		// the home screen recorded.
		hall = Robolectric.buildActivity(HallActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		TextView count = (TextView) hall.get().findViewById(COUNTS[0]);
		// The count ends with "/100" only after the hall has received room data from the server.
		assertTrue(AppHost.waitFor(() -> count.getText().toString().endsWith("/100")));
		return hall.get();
	}

	/** Picks table n in the hall's gallery, joins it and opens the table the hall started once GetRoomData came. */
	private GameTableActivity join(int n) throws Exception {
		// Tapping a table image moves the gallery; settling lets it select that item before its
		// button is clicked.
		hall.get().findViewById(TABLES[n]).performClick();
		AppHost.settle();
		((Gallery) hall.get().findViewById(R.id.gallery_big)).getSelectedView().findViewById(R.id.item_btn_table)
				.performClick();
		// A one-element array lets the lambda hand back the intent, because a captured local must
		// be effectively final.
		Intent[] next = new Intent[1];
		assertTrue(AppHost.waitFor(() -> (next[0] = shadowOf(hall.get()).getNextStartedActivity()) != null));
		// The hall is paused and stopped as if the table covered it, which the first test relies
		// on when it restarts the hall.
		hall.pause().stop();
		table = Robolectric.buildActivity(GameTableActivity.class, next[0]).setup();
		View banker = table.get().findViewById(R.id.iv_bankerPicture_play);
		// The banker image gets a tag only once the table has applied the room's data, so waiting
		// here means the screen is filled.
		assertTrue(AppHost.waitFor(() -> banker.getTag() != null));
		return table.get();
	}

	/** The room at the start of its idle time. */
	private static Room idle(int n) {
		Room room = server.room(n);
		// A room already idle is returned as is; otherwise it is advanced until its phase reads
		// "Idle".
		while (!room.getPhase().equals("Idle")) {
			room.nextPhase();
		}
		return room;
	}

	private static int drawable(String name) {
		// getIdentifier gives 0 for an unknown name, so a wrong name fails the comparison instead
		// of throwing.
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "drawable",
				"com.cyrovio.paijiu.android.activity");
	}

	private static int background(View v) {
		// The id the shadow recorded when the drawable was inflated, so backgrounds and images
		// compare with R.drawable ids.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	private static int image(View v) {
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	/** The ✓/✗ images of a history row, as the WorLRecord tokens 出门, 天门, 底门 give them. */
	private static void assertHistory(View row, String[] worL) {
		int[] ids = { R.id.item_history_imageview_1, R.id.item_history_imageview_2, R.id.item_history_imageview_3 };
		for (int k = 0; k < 3; k++) {
			// A token of "1" expects the right mark; any other token expects the fault mark.
			assertEquals(worL[k].equals("1") ? R.drawable.gt_history_right : R.drawable.gt_history_fault,
					background(row.findViewById(ids[k])));
		}
	}

	@Test
	public void enteringShowsTheRoomAndLeavingEmptiesTheSeat() throws Exception {
		Room room = idle(3);
		// Three phases take the room from idle through bet and opening time to the next idle time,
		// which leaves one opening in the history.
		room.nextPhase();
		room.nextPhase();
		room.nextPhase();
		String[] worL = ((String) room.getLastOpen().get("WorLRecord")).split("-");
		// Four ticks use up part of the idle time, which is why the countdown below is checked as
		// a range of 3 to 5.
		room.queueBanker("test10");
		for (int k = 0; k < 4; k++) {
			room.tick();
		}
		openHall("test07");
		TextView count = (TextView) hall.get().findViewById(COUNTS[3]);
		String before = count.getText().toString();
		// Set after the hall opens but before joining, so the table shows 654321 read on entering.
		server.setChips("test07", 654321, 0);
		GameTableActivity t = join(3);

		// The queued banker does not take the bank yet, so the system still holds it, with an
		// unlimited bank.
		assertEquals("系统坐庄", text(t, R.id.tv_bankerName_play_ac));
		assertEquals("∞", text(t, R.id.tv_bankerNum_play_ac));
		assertEquals(Global.getChipDisplayString(654321), text(t, R.id.tv_bargainingChip_num_play_ac));
		assertEquals(R.drawable.gt_time_free, background(t.findViewById(R.id.iv_stagesPrompt_play_ac)));
		int countdown = Integer.parseInt(text(t, R.id.tv_countdown_play_ac));
		assertTrue("countdown " + countdown, countdown <= 5 && countdown >= 3);
		ViewGroup history = (ViewGroup) t.findViewById(R.id.ll_history_play);
		assertEquals(1, history.getChildCount());
		assertHistory(history.getChildAt(0), worL);
		AppHost.settle();
		assertTrue(AppHost.texts(t.findViewById(R.id.lv_bankerList_play_ac)).contains("红头将军"));

		t.findViewById(R.id.ibon_back_play_ac).performClick();
		assertTrue(t.isFinishing());
		// A new numList object shows the hall reloaded its counts once the player left the table.
		List<Integer> shown = Global.numList;
		// The table is paused, the hall comes back, then the table is stopped and destroyed, as
		// when returning from it.
		table.pause();
		hall.restart().start().resume();
		table.stop().destroy();
		table = null;
		assertTrue(AppHost.waitFor(() -> Global.numList != shown && before.equals(count.getText().toString())));
	}

	@Test
	public void betsInBetTimeAreTakenAndTheOpeningDealsAndSettlesThem() throws Exception {
		Room room = idle(4);
		server.setChips("test09", 200000, 0);
		room.queueBanker("test09");
		room.nextPhase();
		room.nextPhase();
		room.nextPhase(); // test09 takes the bank at this idle time
		server.setChips("test08", 5000, 0);
		openHall("test08");
		GameTableActivity t = join(4);
		assertEquals("板凳大侠", text(t, R.id.tv_bankerName_play_ac));
		assertEquals(Global.getChipDisplayString(200000), text(t, R.id.tv_bankerNum_play_ac));

		// chips: grey in idle time; in bet time the tapped one is lit
		View thousand = t.findViewById(R.id.ibon_thousand_play_ac);
		// In idle time a tap changes nothing; the chip stays grey.
		thousand.performClick();
		assertEquals(R.drawable.gt_btnchipgreythousand, image(thousand));
		room.nextPhase();
		View stage = t.findViewById(R.id.iv_stagesPrompt_play_ac);
		assertTrue(AppHost.waitFor(() -> background(stage) == R.drawable.gt_time_bet));
		// Bet time lights all chips, and the tapped one is drawn as selected.
		assertEquals(R.drawable.sty_bon_chip_thousand, image(thousand));
		thousand.performClick();
		assertEquals(R.drawable.gt_btnchiplightthousand, image(thousand));
		assertEquals(R.drawable.sty_bon_chip_hundred, image(t.findViewById(R.id.ibon_hundred_play_ac)));

		// bets of 1000: 出门 twice, 角, 底角; then one the player can't cover
		for (int area : new int[] { R.id.ibon_CHUMEN_play_ac, R.id.ibon_CHUMEN_play_ac, R.id.ibon_CHUJIAO_play_ac,
				R.id.ibon_DIJIAO_play_ac }) {
			t.findViewById(area).performClick();
		}
		// Four bets of 1000 from 5000 leave 1000 in hand and 4000 bet.
		assertTrue(AppHost.waitFor(() -> "4000".equals(text(t, R.id.tv_currentNum_play_ac))
				&& "1000".equals(text(t, R.id.tv_bargainingChip_num_play_ac))));
		assertEquals("2000", text(t, R.id.tv_CHUMEN_num));
		assertEquals("2000", text(t, R.id.tv_table_us_chumen));
		assertEquals("1000", text(t, R.id.tv_CHUJIAO_num));
		assertEquals("1000", text(t, R.id.tv_table_us_chujiao));
		assertEquals("1000", text(t, R.id.tv_table_us_dijiao));
		ViewGroup chips = (ViewGroup) t.findViewById(R.id.rl_game_table_fullscreen);
		assertEquals(4, chips.getChildCount());
		assertEquals(R.drawable.gt_btnchipsmallthousnd, image(chips.getChildAt(3)));
		assertEquals(1000, server.account("test08").getHandChip());
		// A 10000 chip with 1000 in hand is refused with a toast, and neither the server's chips
		// nor the placed chip images change.
		t.findViewById(R.id.ibon_tenthousand_play_ac).performClick();
		t.findViewById(R.id.ibon_DIMEN_play_ac).performClick();
		assertTrue(AppHost.waitFor(() -> "筹码不够".equals(AppHost.lastToast())));
		assertEquals(1000, server.account("test08").getHandChip());
		assertEquals(4, chips.getChildCount());

		// the opening: dice, eight tiles, hand images, result frame, then the settlement
		int records = ((ViewGroup) t.findViewById(R.id.ll_history_play)).getChildCount();
		room.nextPhase();
		assertTrue(AppHost.waitFor(() -> background(stage) == R.drawable.gt_time_begin));
		Map<String, Object> open = room.getLastOpen();
		int d1 = Integer.parseInt((String) open.get("ShaiZi1")), d2 = Integer.parseInt((String) open.get("ShaiZi2"));
		String[] deck = ((String) open.get("IssueDeck")).split("-");
		String[] worL = ((String) open.get("WorLRecord")).split("-");
		assertEquals(R.drawable.gt_btnchipgreythousand, image(thousand));
		// Ten seconds of main-looper time let the dice, dealing and result animations finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(drawable("a" + d1), background(t.findViewById(R.id.gt_dice_left)));
		assertEquals(drawable("a" + d2), background(t.findViewById(R.id.gt_dice_right)));
		int[] cards = { R.id.iv_ori_card, R.id.iv_ori_card_two, R.id.iv_ori_card_three, R.id.iv_ori_card_four,
				R.id.iv_ori_card_five, R.id.iv_ori_card_six, R.id.iv_ori_card_seven, R.id.iv_ori_card_eight };
		int[] points = { R.id.iv_banker_dianshu, R.id.iv_chumen_dianshu, R.id.iv_tianmen_dianshu, R.id.iv_dimen_dianshu };
		List<String> hands = GameTableUtils.getNum(deck, d1, d2);
		for (int h = 1; h <= 4; h++) {
			// The dice sum picks which hand is dealt first. With dice 3 and 5, the sum 8 mod 4 is
			// 0, so hands 1, 2, 3 and 4 start at deck positions 1, 2, 3 and 0, and each hand's
			// second tile lies four positions later.
			int first = (4 - (d1 + d2) % 4 + h) % 4;
			assertEquals(drawable("s" + deck[first]), image(t.findViewById(cards[h - 1])));
			assertEquals(drawable("s" + deck[first + 4]), image(t.findViewById(cards[h + 3])));
			assertEquals(View.VISIBLE, t.findViewById(points[h - 1]).getVisibility());
			assertEquals(drawable(hands.get(h - 1)), background(t.findViewById(points[h - 1])));
		}
		// The frame name gets one part per area; tokens 1, 0, 1 give tg_frame_win_lost_win.
		StringBuilder frame = new StringBuilder("tg_frame");
		for (int k = 0; k < 3; k++) {
			frame.append(worL[k].equals("1") ? "_win" : "_lost");
		}
		assertEquals(drawable(frame.toString()), background(t.findViewById(R.id.rl_game_table_ainm)));
		// After settlement, the client's chips, the bank shown and the opening's BankerChip all
		// agree with the server's accounts.
		int mine = server.account("test08").getHandChip();
		assertEquals(mine, Global.userInfo.getHandChip());
		assertEquals(Global.getChipDisplayString(mine), text(t, R.id.tv_bargainingChip_num_play_ac));
		assertEquals(server.account("test09").getHandChip(), ((Number) open.get("BankerChip")).intValue());
		assertEquals(Global.getChipDisplayString(server.account("test09").getHandChip()),
				text(t, R.id.tv_bankerNum_play_ac));
		ViewGroup history = (ViewGroup) t.findViewById(R.id.ll_history_play);
		assertEquals(records + 1, history.getChildCount());
		assertHistory(history.getChildAt(records), worL);

		// the next idle time: the tiles go into the record table and the table clears
		room.nextPhase();
		assertTrue(AppHost.waitFor(() -> background(stage) == R.drawable.gt_time_free));
		ViewGroup record = (ViewGroup) t.findViewById(R.id.content);
		// The second row of the record table holds this round's eight tiles in pairs, hand h at
		// small images 2h-1 and 2h.
		assertEquals(2, record.getChildCount());
		int[] small = { R.id.iv_small_1, R.id.iv_small_2, R.id.iv_small_3, R.id.iv_small_4, R.id.iv_small_5,
				R.id.iv_small_6, R.id.iv_small_7, R.id.iv_small_8 };
		for (int h = 1; h <= 4; h++) {
			int first = (4 - (d1 + d2) % 4 + h) % 4;
			assertEquals(drawable("gt_small_" + deck[first]), background(record.getChildAt(1).findViewById(small[2 * h - 2])));
			assertEquals(drawable("gt_small_" + deck[first + 4]), background(record.getChildAt(1).findViewById(small[2 * h - 1])));
			assertEquals(View.GONE, t.findViewById(cards[h - 1]).getVisibility());
			assertEquals(View.GONE, t.findViewById(points[h - 1]).getVisibility());
		}
		// The next idle time removes the placed chips and blanks the area totals.
		assertEquals(0, chips.getChildCount());
		assertEquals("", text(t, R.id.tv_CHUMEN_num));
		assertEquals("", text(t, R.id.tv_table_us_chumen));
	}

	@Test
	public void theRoundsSoundsPlayUnlessMuted() throws Exception {
		Room room = idle(5);
		room.nextPhase();
		// Eleven ticks into bet time leave the 4 s the comment below counts on.
		for (int k = 0; k < 11; k++) {
			room.tick();
		}
		server.setChips("test10", 500000, 0);
		openHall("test10");
		// The pool is a private field, so it is read by reflection to reach its shadow, which
		// records what was played.
		Field pool = MySounds.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(MySounds.getInstance()));
		// Cleared so that only sounds from joining on are checked.
		sounds.clearPlayed();
		// entering with 4 s of bet time left plays the countdown
		GameTableActivity t = join(5);
		assertTrue(sounds.wasResourcePlayed(R.raw.timing));
		// A 100000 bet on 天门 plays both the bet sound and a cheer.
		t.findViewById(R.id.ibon_hundredthousand_play_ac).performClick();
		t.findViewById(R.id.ibon_TIANMEN_play_ac).performClick();
		assertTrue(AppHost.waitFor(() -> sounds.wasResourcePlayed(R.raw.cheer)));
		assertTrue(sounds.wasResourcePlayed(R.raw.bet));
		room.nextPhase();
		assertTrue(AppHost.waitFor(() -> sounds.wasResourcePlayed(R.raw.dice)));
		assertTrue(AppHost.waitFor(() -> sounds.wasResourcePlayed(R.raw.licensing)));
		// Idle time, then bet time again, which plays the start-of-betting sound.
		room.nextPhase();
		room.nextPhase();
		assertTrue(AppHost.waitFor(() -> sounds.wasResourcePlayed(R.raw.beginbet)));

		MySounds.mute = true;
		sounds.clearPlayed();
		String before = text(t, R.id.tv_TIANMEN_num);
		t.findViewById(R.id.ibon_TIANMEN_play_ac).performClick();
		// Waiting for the 天门 total to change shows the bet was taken, so the missing bet sound
		// comes from the mute alone.
		assertTrue(AppHost.waitFor(() -> !before.equals(text(t, R.id.tv_TIANMEN_num))));
		assertFalse(sounds.wasResourcePlayed(R.raw.bet));
	}
}
