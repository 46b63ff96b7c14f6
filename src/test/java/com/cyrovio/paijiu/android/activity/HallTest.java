package com.cyrovio.paijiu.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyrovio.paijiu.android.common.Global;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The hall and what it opens (issue 6): tables, safe box, activities, honour roll; account test03. */
public class HallTest extends JobTest {
	private static final String USER = "test03";
	/**
	 * Label ids of the six small tables, indexed from 0; each label holds a count, a slash and a
	 * capacity.
	 */
	private static final int[] SMALL = { R.id.hall_smalltable_people_num_1, R.id.hall_smalltable_people_num_2,
			R.id.hall_smalltable_people_num_3, R.id.hall_smalltable_people_num_4, R.id.hall_smalltable_people_num_5,
			R.id.hall_smalltable_people_num_6 };
	private HomeViewActivity home;
	private ActivityController<HallActivity> hall;

	@Before
	@Override
	public void start() throws Exception {
		// Hand 800000 and locked 50000, set before the base start so the login sees them; the hall
		// shows 80.0万 and the safe box 5.0万.
		server.setChips(USER, 800000, 50000);
		server.setVip(USER, 2);
		super.start();
		home = Robolectric.buildActivity(HomeViewActivity.class).setup().get();
	}

	/** Logs in on the home screen and opens the hall with its start button; waits for the hall data. */
	private HallActivity hall() throws Exception {
		login(home, USER);
		home.findViewById(R.id.btn_home_start).performClick();
		// started returns the intent the home screen launched, so the hall is built with the same
		// extras the app passed.
		hall = Robolectric.buildActivity(HallActivity.class, started(home, HallActivity.class)).setup();
		assertTrue(AppHost.waitFor(() -> text(hall.get(), SMALL[5]).endsWith("/100")));
		return hall.get();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static int count(Activity a, int table) {
		String label = text(a, SMALL[table]);
		// Parses the part before the slash, e.g. "12/100" gives 12; a label without a slash makes
		// substring throw.
		return Integer.parseInt(label.substring(0, label.indexOf('/')));
	}

	/** Back in the hall (onResume asks for the hall data again). */
	private void backToHall() throws InterruptedException {
		// Clearing numList lets the wait pass only on fresh hall data; settle then lets the
		// remaining replies update the labels.
		Global.numList = null;
		hall.pause().resume();
		assertTrue(AppHost.waitFor(() -> Global.numList != null));
		AppHost.settle();
	}

	@Test
	public void hallShowsTheProfileAndTablesAndJoinsQuickStartsFreeChipsAndGoesBack() throws Exception {
		HallActivity h = hall();
		assertEquals("昵称   小桥流水", text(h, R.id.tv_hall_nickname));
		assertEquals("筹码   80.0万", text(h, R.id.tv_hall_handchip));
		assertEquals("官品   从九品", text(h, R.id.tv_hall_rankValue));
		ImageView vip = h.findViewById(R.id.iv_hall_uservip_tag);
		assertEquals(R.drawable.tul_diamond_blue, shadowOf(vip.getDrawable()).getCreatedFromResId());

		Gallery gallery = h.findViewById(R.id.gallery_big);
		assertEquals(6, gallery.getCount());
		// img3 selects gallery position 2, the table labelled 3号台, which is SMALL[2].
		h.findViewById(R.id.img3).performClick();
		AppHost.settle();
		assertEquals(2, gallery.getSelectedItemPosition());
		View table = gallery.getSelectedView();
		assertEquals("3号台", text(table, R.id.textTableNumber));
		assertEquals(text(h, SMALL[2]), text(table, R.id.tv_usernum_itme));
		int before = count(h, 2);

		table.findViewById(R.id.item_btn_table).performClick();
		// A progress dialog shows while the join waits for the server and is expected hidden once
		// the table screen has started.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(AppHost.waitFor(() -> shadowOf(h).peekNextStartedActivity() != null));
		started(h, GameTableActivity.class);
		assertEquals(2, Global.RoomNum);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		backToHall();
		assertEquals(before + 1, count(h, 2));
		assertEquals(text(h, SMALL[2]), text(gallery.getSelectedView(), R.id.tv_usernum_itme));

		// Reset to -1 so the room that quick start picks can be read; only room 2 raises table 2's
		// count above before.
		Global.RoomNum = -1;
		h.findViewById(R.id.btnfaststart).performClick();
		assertTrue(AppHost.waitFor(() -> shadowOf(h).peekNextStartedActivity() != null));
		started(h, GameTableActivity.class);
		int room = Global.RoomNum;
		assertTrue(room >= 0 && room <= 5);
		backToHall();
		assertEquals(room == 2 ? before + 1 : before, count(h, 2));

		h.findViewById(R.id.hall_btnfreechip).performClick();
		started(h, FreeChipsActivity.class);
		h.findViewById(R.id.hall_goback).performClick();
		assertTrue(h.isFinishing());
	}

	@Test
	public void startNeedsALoginAndAJoinNeedsTenChipsHereOrOnTheServer() throws Exception {
		// Drains any started activity so the null check below covers only this click.
		shadowOf(home).getNextStartedActivity();
		home.findViewById(R.id.btn_home_start).performClick();
		assertEquals("请先登录", AppHost.lastToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		home.findViewById(R.id.btn_home_change).performClick();
		HallActivity h = hall();
		View table = ((Gallery) h.findViewById(R.id.gallery_big)).getSelectedView();
		// the server holds fewer than 10 chips than the hall knows: it refuses with its Msg
		server.setChips(USER, 5, 0);
		ShadowToast.reset();
		table.findViewById(R.id.item_btn_table).performClick();
		assertNull(AppHost.lastToast());
		assertTrue(AppHost.waitFor(() -> "您的筹码不足，无法进入牌桌".equals(AppHost.lastToast())));
		assertNull(shadowOf(h).getNextStartedActivity());

		// once the hall knows: the toast at once and nothing sent
		backToHall();
		// The hall now knows 5 chips, so the toast comes at once; one toast after settling and an
		// unchanged latest dialog show no progress dialog and no server reply.
		assertEquals("筹码   5", text(h, R.id.tv_hall_handchip));
		Dialog last = ShadowDialog.getLatestDialog();
		ShadowToast.reset();
		table.findViewById(R.id.item_btn_table).performClick();
		assertEquals("您的筹码不足，无法进入牌桌", AppHost.lastToast());
		AppHost.settle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(last, ShadowDialog.getLatestDialog());
	}

	/**
	 * Opens the safe box activity from the intent the hall launched and returns the dialog holding
	 * the store button.
	 */
	private Dialog safeBox(HallActivity h) {
		h.findViewById(R.id.hall_safebox).performClick();
		Robolectric.buildActivity(SafeBoxDialog.class, started(h, SafeBoxDialog.class)).setup();
		return AppHost.dialogWith(R.id.btn_safebox_into);
	}

	/** Moves the bar to the amount and presses the button. */
	private static void move(Dialog box, int bar, int button, int amount) {
		((SeekBar) box.findViewById(bar)).setProgress(amount);
		box.findViewById(button).performClick();
	}

	@Test
	public void safeBoxStoresFromTheHandAndTakesFromTheBox() throws Exception {
		Dialog box = safeBox(hall());
		assertEquals("80.0万", text(box, R.id.tv_handchip_save));
		assertEquals("5.0万", text(box, R.id.tv_lockedchip_take));

		// Storing 300000: hand 800000 - 300000 = 500000, locked 50000 + 300000 = 350000.
		move(box, R.id.sb_into_choose, R.id.btn_safebox_into, 300000);
		assertTrue(AppHost.waitFor(() -> "您存入筹码操作成功".equals(AppHost.lastToast())));
		assertEquals(500000, server.account(USER).getHandChip());
		assertEquals(350000, server.account(USER).getLockedChip());
		assertEquals("50.0万", text(box, R.id.tv_handchip_save));
		assertEquals("35.0万", text(box, R.id.tv_lockedchip_take));

		// Taking 100000: hand 500000 + 100000 = 600000, locked 350000 - 100000 = 250000;
		// Global.userInfo follows the server.
		move(box, R.id.sb_out_choose, R.id.btn_safebox_out, 100000);
		assertTrue(AppHost.waitFor(() -> "您取出筹码操作成功".equals(AppHost.lastToast())));
		assertEquals(600000, server.account(USER).getHandChip());
		assertEquals(250000, server.account(USER).getLockedChip());
		assertEquals("60.0万", text(box, R.id.tv_handchip_save));
		assertEquals("25.0万", text(box, R.id.tv_lockedchip_take));
		assertEquals(600000, Global.userInfo.getHandChip());
	}

	@Test
	public void safeBoxRefusesTheBankerTooLittleMoreThanHeldAndShowsTheServersMsg() throws Exception {
		HallActivity h = hall();
		Dialog box = safeBox(h);
		// 5000 is below the 1万 minimum, refused on the client, and the chosen amount label goes
		// back to "0".
		move(box, R.id.sb_into_choose, R.id.btn_safebox_into, 5000);
		assertEquals("对不起，您最低存储1万筹码", AppHost.lastToast());
		assertEquals("0", text(box, R.id.into_choose_chip));

		// the bar still allows the old hand after the hand shrank (e.g. a bet meanwhile)
		((SeekBar) box.findViewById(R.id.sb_into_choose)).setProgress(800000);
		// The bar stays at 800000 while the hand drops to 20000, so the client refuses the store.
		Global.userInfo.setHandChip(20000);
		box.findViewById(R.id.btn_safebox_into).performClick();
		assertEquals("筹码不够，操作失败", AppHost.lastToast());

		// the box on the server holds less than the client shows: the server refuses with its Msg
		server.setChips(USER, 800000, 1000);
		ShadowToast.reset();
		move(box, R.id.sb_out_choose, R.id.btn_safebox_out, 20000);
		assertNull(AppHost.lastToast());
		assertTrue(AppHost.waitFor(() -> "筹码不够，操作失败".equals(AppHost.lastToast())));
		assertEquals("5.0万", text(box, R.id.tv_lockedchip_take));
		assertEquals(800000, server.account(USER).getHandChip());

		// the banker at the table opens it with isBanker
		Robolectric.buildActivity(SafeBoxDialog.class,
				new Intent(h, SafeBoxDialog.class).putExtra("isBanker", true)).setup();
		Dialog banker = AppHost.dialogWith(R.id.btn_safebox_into);
		assertNotEquals(box, banker);
		move(banker, R.id.sb_into_choose, R.id.btn_safebox_into, 15000);
		assertEquals("对不起，您是庄时，不能存筹码", AppHost.lastToast());
		AppHost.settle();
		assertEquals(1000, server.account(USER).getLockedChip());
	}

	@Test
	public void activitiesScreenOpensAndItsButtonClosesIt() throws Exception {
		ActivityView activities = tap(hall(), R.id.hall_activity, ActivityView.class);
		activities.findViewById(R.id.activity_btnfinish).performClick();
		assertTrue(activities.isFinishing());
	}

	@Test
	public void honourRollFillsTenRowsAndMyRankFromTheServersPlayers() throws Exception {
		// 900000000 hand chips put the user first with assets shown as 9.0亿; rows 2 to 10 must be
		// nine distinct names that include 牌九高手 and not the user.
		server.setChips(USER, 900000000, 0);
		HonourView honour = tap(hall(), R.id.hall_honour, HonourView.class);
		assertTrue(AppHost.waitFor(() -> "我的排名: 第1位".equals(text(honour, R.id.tv_my_ranking_hall))));
		assertEquals("小桥流水", text(honour, R.id.nickname_1));
		assertEquals("9.0亿", text(honour, R.id.assets_1));
		assertEquals("8", text(honour, R.id.charm_1));
		assertEquals(R.drawable.cd_women_one,
				shadowOf(((ImageView) honour.findViewById(R.id.picture_1)).getDrawable()).getCreatedFromResId());
		// The sex icon must be the drawable Global.sexMap holds for "2".
		assertEquals((int) Global.sexMap.get("2"),
				shadowOf(((ImageView) honour.findViewById(R.id.sex_1)).getDrawable()).getCreatedFromResId());
		int[] names = { R.id.nickname_2, R.id.nickname_3, R.id.nickname_4, R.id.nickname_5, R.id.nickname_6,
				R.id.nickname_7, R.id.nickname_8, R.id.nickname_9, R.id.nickname_10 };
		java.util.Set<String> seen = new java.util.HashSet<String>();
		for (int id : names) {
			assertTrue(seen.add(text(honour, id)));
		}
		assertTrue(seen.contains("牌九高手"));
		assertFalse(seen.contains("小桥流水"));
	}
}
