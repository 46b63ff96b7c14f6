/*
 * Covers the free-chips screen, its claim results, the shop and the recharge center, each reached
 * from a logged-in hall over the socket. The helpers chain the shared steps. hall opens the hall
 * from home, and freeChips waits for the VIP row. claim opens the result screen and waits for the
 * server's answer, and close finishes and destroys a screen so the next open starts afresh. Chips
 * and VIP levels are set on the server before login so the screens show known numbers.
 */
package com.cyrovio.paijiu.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.android.entity.OtherUserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Free chips, their claims, the shop and the recharge center, through the real socket and the stand-in game server. */
public class ShopTest extends JobTest {
	static HallActivity hall(HomeViewActivity home) {
		// Shared with other test classes as the way from home into the hall.
		return tap(home, R.id.btn_home_start, HallActivity.class);
	}

	static int image(Activity a, int id) {
		// Resource id the ImageView's drawable was created from, used to tell pictures such as
		// success and failure apart.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static FreeChipsActivity freeChips(String user) throws Exception {
		FreeChipsActivity free = tap(hall(login(user)), R.id.hall_btnfreechip, FreeChipsActivity.class);
		TextView vip = free.findViewById(R.id.tv_char_isvip_1);
		// The VIP row becomes visible only after the account's data arrives, so later checks see
		// the server's values.
		assertTrue(AppHost.waitFor(() -> vip.getVisibility() == View.VISIBLE));
		return free;
	}

	@Test
	public void freeChipsShowsTheAccountAndItsVipRowsAndOpensEachClaim() throws Exception {
		server.setChips("test05", 3000, 2000);
		// VIP level 2 shows the first VIP claim row and hides the second.
		server.setVip("test05", 2);
		FreeChipsActivity free = freeChips("test05");
		assertEquals("风中追风", text(free, R.id.tv_char_nickname));
		assertEquals("蓝钻会员 ", text(free, R.id.tv_char_memberLv));
		assertEquals("筹码:3000", text(free, R.id.tv_char_counter));
		assertEquals("保险箱:2000", text(free, R.id.tv_char_safe));
		assertEquals("从九品", text(free, R.id.tv_char_official_fenglu));
		assertEquals("每日俸禄1000筹码", text(free, R.id.tv_char_salary_fenglu));
		assertEquals("蓝钻奖励 1万筹码", text(free, R.id.tv_char_isvip_1));
		assertEquals(",您还可以领取30天", text(free, R.id.tv_free_vip_overday_1));
		assertEquals(View.GONE, free.findViewById(R.id.bon_vip_2).getVisibility());

		int[] buttons = { R.id.bon_vip_1, R.id.bon_salary, R.id.bon_alms };
		// The Type extra each button passes to the result screen: 12 for the VIP reward, 3 for
		// salary and 2 for alms.
		int[] types = { 12, 3, 2 };
		for (int k = 0; k < buttons.length; k++) {
			free.findViewById(buttons[k]).performClick();
			assertEquals(types[k], started(free, UserCenterActivity.class).getIntExtra("Type", 0));
		}
		free.findViewById(R.id.bon_recommend).performClick();
		// The recommend button only toasts and starts nothing.
		assertEquals("该功能暂未开放,敬请期待", AppHost.lastToast());
		free.findViewById(R.id.bon_gobuy_free).performClick();
		started(free, MallActivity.class);
	}

	/** Claims the type the button opens; returns the result screen once the server has answered. */
	private static ActivityController<UserCenterActivity> claim(FreeChipsActivity free, int button) throws Exception {
		free.findViewById(button).performClick();
		ActivityController<UserCenterActivity> center = Robolectric
				.buildActivity(UserCenterActivity.class, started(free, UserCenterActivity.class)).setup();
		// The result title starts with 领取 once the server has answered, for success and refusal
		// alike.
		assertTrue(AppHost.waitFor(() -> text(center.get(), R.id.tv_result_center).startsWith("领取")));
		return center;
	}

	/** Taps the button, which must close the screen, and destroys it as the system then would. */
	static void close(ActivityController<? extends Activity> screen, int button) {
		screen.get().findViewById(button).performClick();
		assertTrue(screen.get().isFinishing());
		// Destroying the finished screen lets the next claim build a new result screen.
		screen.pause().stop().destroy();
	}

	/** What the result screen shows once the claim is answered, then closed with "back". */
	private static String result(FreeChipsActivity free, int button) throws Exception {
		ActivityController<UserCenterActivity> center = claim(free, button);
		String shown = text(center.get(), R.id.tv_result_center) + text(center.get(), R.id.tv_context_center);
		close(center, R.id.bon_goback_center);
		return shown;
	}

	@Test
	public void claimsShowTheAmountOrTheServersRefusalAndDoneClosesFreeChips() throws Exception {
		server.setChips("test06", 1000, 0);
		server.setVip("test06", 1);
		FreeChipsActivity free = freeChips("test06");

		// the server judges relief on its own state
		server.setChips("test06", 9000, 0);
		assertEquals("领取失败!您的筹码不符合领取要求!", result(free, R.id.bon_alms));
		server.setChips("test06", 1000, 0);
		// Back at 1000 on the server, alms pays 5000.
		assertEquals("领取成功!您已成功领取5000筹码", result(free, R.id.bon_alms));
		assertFalse(free.isFinishing());

		free.findViewById(R.id.bon_alms).performClick();
		// This time the free-chips screen refuses on its own with a toast, and no result screen
		// starts.
		assertEquals("您的筹码不符合领取要求!", AppHost.lastToast());
		assertNull(shadowOf(free).getNextStartedActivity());

		assertEquals("领取成功!您已成功领取1000筹码", result(free, R.id.bon_salary));
		ActivityController<UserCenterActivity> center = claim(free, R.id.bon_salary);
		// Salary is once a day, so the second claim shows the refusal text and the failure
		// picture.
		assertEquals("您今天已经领取过了", text(center.get(), R.id.tv_context_center));
		assertEquals(R.drawable.fc_fail, image(center.get(), R.id.iv_result_center));
		close(center, R.id.bon_goback_center);
		center = claim(free, R.id.bon_vip_1);
		// The VIP 1 reward is 2000.
		assertEquals("您已成功领取2000筹码", text(center.get(), R.id.tv_context_center));
		assertEquals(R.drawable.fc_success, image(center.get(), R.id.iv_result_center));
		// 1000 + 5000 alms + 1000 salary + 2000 VIP = 9000 in the app's account.
		assertEquals(9000, Global.userInfo.getHandChip());
		// Done, unlike back, also closes free chips.
		close(center, R.id.bon_done_user_center);
		assertTrue(free.isFinishing());
	}

	@Test
	public void shopShowsEachTierAndOpensPaymentWithIt() throws Exception {
		server.setChips("test05", 3000, 2000);
		MallActivity mall = tap(hall(login("test05")), R.id.bon_shangcheng_hall, MallActivity.class);
		assertEquals("风中追风", text(mall, R.id.tv_nickname_mall));
		assertEquals("筹码:3000", text(mall, R.id.tv_chouma_mall));

		int[] rows = { R.id.re_green_item1_mall, R.id.re_blue_item2_mall, R.id.re_purple_item3_mall,
				R.id.re_red_item4_mall, R.id.re_black_item5_mall, R.id.re_king_item6_mall };
		int[] buys = { R.id.bon_green_mall, R.id.bon_blue_mall, R.id.bon_purple_mall, R.id.bon_red_mall,
				R.id.bon_black_mall, R.id.bon_king_mall };
		int[] pictures = { R.drawable.fc_green, R.drawable.fc_blue, R.drawable.fc_purple, R.drawable.fc_red,
				R.drawable.fc_black, R.drawable.fc_king };
		String[] below = { "注册用户", "绿钻会员", "蓝钻会员", "紫钻会员", "红钻会员", "黑钻会员" };
		for (int k = 0; k < 6; k++) {
			mall.findViewById(rows[k]).performClick();
			// Each row selects its tier picture and a description naming the level just below it.
			assertEquals(pictures[k], image(mall, R.id.iv_showVIPType_mall));
			assertEquals("1.防踢功能(高于" + below[k] + ")\n2.有效期5天\n3.优先挤入,优先上庄", text(mall, R.id.tv_miaoshu_mall));
			mall.findViewById(buys[k]).performClick();
			// The tier index 0 to 5 travels as the intent's flags, which payment uses to preselect
			// its tier.
			assertEquals(k, started(mall, ArmeabiRechargeActivity.class).getFlags());
		}
		mall.findViewById(R.id.btn_mall_torechargelist).performClick();
		// The record list opens with viewtype rechargelist, while the other button passes none.
		assertEquals("rechargelist", started(mall, RechargeCenterActivity.class).getStringExtra("viewtype"));
		mall.findViewById(R.id.bon_qita_mall).performClick();
		assertNull(started(mall, RechargeCenterActivity.class).getStringExtra("viewtype"));
	}

	@Test
	public void rechargeCenterShowsTheAccountAndUpToFifteenRecords() throws Exception {
		server.setChips("test07", 100000, 1000000);
		HomeViewActivity home = login("test07");
		MallActivity mall = tap(hall(home), R.id.bon_shangcheng_hall, MallActivity.class);
		RechargeCenterActivity center = tap(mall, R.id.bon_qita_mall, RechargeCenterActivity.class);
		View recharge = center.findViewById(R.id.sv_chongzhi), records = center.findViewById(R.id.sv_jilu);
		// An account with no records shows the empty message in the first row.
		assertTrue(AppHost.waitFor(() -> "您当前没有充值记录!".equals(text(center, R.id.tv_payment_rechage_item1))));
		for (int id : new int[] { R.id.tv_char_nickname_recharge, R.id.tv_char_nickname_rc }) {
			assertEquals("长江七号", text(center, id));
		}
		// 100000 and 1000000 chips show as 10.0万 and 100万.
		assertEquals("筹码:10.0万", text(center, R.id.tv_char_counter_recharge));
		assertEquals("保险箱:100万", text(center, R.id.tv_char_safe_rc));
		assertEquals(View.VISIBLE, recharge.getVisibility());
		center.findViewById(R.id.bon_record_recharge).performClick();
		assertEquals(View.VISIBLE, records.getVisibility());
		assertEquals(View.GONE, recharge.getVisibility());
		center.findViewById(R.id.bon_record_recharge_jilu).performClick();
		assertEquals(View.VISIBLE, recharge.getVisibility());
		for (int id : new int[] { R.id.ib_alipay_recharge, R.id.ib_tenpay_recharge, R.id.ib_cxk_recharge,
				R.id.ib_unicom_recharge, R.id.ib_mobile_recharge, R.id.ib_zgdx_recharge_center,
				R.id.ib_xyk_recharge_center }) {
			center.findViewById(id).performClick();
			// Every payment method opens payment with flags 0, the first tier.
			assertEquals(0, started(center, ArmeabiRechargeActivity.class).getFlags());
		}
		// After starting payment, the recharge center has finished itself.
		assertTrue(center.isFinishing());

		// sixteen gifts to test05 from the player card's give dialog, as the game table opens it
		OtherUserInfo other = new OtherUserInfo();
		other.setUserName("test05");
		other.setNickName("风中追风");
		other.setDisplayPicture("cd_men_one");
		// The dialog reads the target player from the UserInfo extra, the same way the table
		// passes it.
		Robolectric.buildActivity(PropDialogActivity.class, new Intent().putExtra("UserInfo", other)).setup();
		AppHost.dialogWith(R.id.btn_prop_give).findViewById(R.id.btn_prop_give).performClick();
		View give = AppHost.dialogWith(R.id.btn_prop_item_give).findViewById(R.id.btn_prop_item_give);
		((SeekBar) give.getRootView().findViewById(R.id.sb_prop_item_selector)).setProgress(10000);
		for (int k = 0; k < 16; k++) {
			give.performClick();
		}
		// 1000000 locked chips minus sixteen gifts of 10000 is 840000, so all sixteen went
		// through.
		assertTrue(AppHost.waitFor(() -> Global.userInfo.getLockedChip() == 840000));

		RechargeCenterActivity list = tap(mall, R.id.btn_mall_torechargelist, RechargeCenterActivity.class);
		// Sixteen gifts were made but only fifteen rows exist; the last row is filled and numbered
		// 15.
		assertTrue(AppHost.waitFor(() -> "15.".equals(text(list, R.id.tv_payment_rechage_item15))));
		assertEquals(View.VISIBLE, list.findViewById(R.id.sv_jilu).getVisibility());
		assertEquals("您赠送风中追风[1.0万]筹码", text(list, R.id.tv_paynum_rechage_item1));
		assertEquals("您赠送风中追风[1.0万]筹码", text(list, R.id.tv_paynum_rechage_item15));
		// Times are shown as year-month-day hour:minute:second.
		assertTrue(text(list, R.id.tv_paytime_rechage_item1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

		home.findViewById(R.id.btn_home_change).performClick();
		// After switching accounts, test05 sees the same gift from the receiving side.
		login(home, "test05");
		RechargeCenterActivity received = tap(tap(hall(home), R.id.bon_shangcheng_hall, MallActivity.class),
				R.id.btn_mall_torechargelist, RechargeCenterActivity.class);
		assertTrue(AppHost.waitFor(() -> "长江七号赠送您1.0万筹码".equals(text(received, R.id.tv_paynum_rechage_item1))));

		// brought back by the system with no one logged in, it still opens
		Global.userInfo = null;
		// With Global.userInfo null, building the screen must not throw.
		Robolectric.buildActivity(RechargeCenterActivity.class).setup();
	}
}
