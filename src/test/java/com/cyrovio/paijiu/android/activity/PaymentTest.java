/*
 * Drives the payment screen reached from the hall's shop. It checks the six tier labels and which
 * tier is highlighted, then taps recharge twice: once with the payment SDK reporting unpaid and
 * once paid. After each tap it reads the account's hand chips on the server. The paid flag is
 * static SDK state, so stop resets it before the shared teardown runs.
 */
package com.cyrovio.paijiu.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.cyrovio.paijiu.android.common.Global;
import com.iapppay.mpay.ifmgr.SDKApi;

import org.junit.After;
import org.junit.Test;

/** Buying chips on the payment screen through the payment stand-in, the real socket and the stand-in game server. */
public class PaymentTest extends JobTest {
	@After
	@Override
	public void stop() throws Exception {
		// Reset before the shared teardown so a paid flag set by this test never carries into
		// whichever test runs next.
		SDKApi.setPaid(false);
		super.stop();
	}

	private static int background(ArmeabiRechargeActivity pay, int id) {
		// Reads the drawable resource the view's background was created from, so a tier's selected
		// or unselected look compares as a resource id.
		return shadowOf(pay.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void paymentShowsTheProductsAndOnlyAPaidTierIsCredited() throws Exception {
		server.setChips("test06", 20000, 0);
		HomeViewActivity home = login("test06");
		MallActivity mall = tap(ShopTest.hall(home), R.id.bon_shangcheng_hall, MallActivity.class);
		// The red shop row opens payment with its tier preselected, which is why the fourth tier
		// (¥100) is highlighted and named in the label below.
		ArmeabiRechargeActivity pay = tap(mall, R.id.bon_red_mall, ArmeabiRechargeActivity.class);
		int[] buttons = { R.id.bon_zf1, R.id.bon_zf2, R.id.bon_zf3, R.id.bon_zf4, R.id.bon_zf5, R.id.bon_zf6 };
		String[] shown = { "¥10送1万筹码", "¥30送5万筹码", "¥50送8万筹码", "¥100送20万筹码", "¥500送200万筹码", "¥980送480万筹码" };
		for (int k = 0; k < 6; k++) {
			assertEquals(shown[k], ((Button) pay.findViewById(buttons[k])).getText().toString());
		}
		assertEquals("充值100元获得20万筹码", text(pay, R.id.tv_getchips));
		assertEquals(R.drawable.fc_background_money_selected, background(pay, R.id.bon_zf4));
		pay.findViewById(R.id.bon_zf2).performClick();
		assertEquals("充值30元获得5万筹码", text(pay, R.id.tv_getchips));
		assertEquals(R.drawable.fc_background_money_selected, background(pay, R.id.bon_zf2));
		assertEquals(R.drawable.sty_bon_money, background(pay, R.id.bon_zf4));

		// The SDK still reports unpaid, so after settling the hand chips must stay at the 20000
		// set above.
		pay.findViewById(R.id.bon_ok_recharge).performClick();
		AppHost.settle();
		assertEquals(20000, server.account("test06").getHandChip());
		SDKApi.setPaid(true);
		pay.findViewById(R.id.bon_ok_recharge).performClick();
		// Paid, the selected second tier adds 50000: 20000 + 50000 = 70000, and the earlier unpaid
		// tap adds nothing.
		assertTrue(AppHost.waitFor(() -> server.account("test06").getHandChip() == 70000));

		// the free-chips button asks for the new account data and goes to free chips
		pay.findViewById(R.id.bon_free_specific_recharge).performClick();
		assertTrue(pay.isFinishing());
		started(pay, FreeChipsActivity.class);
		assertTrue(AppHost.waitFor(() -> Global.userInfo.getHandChip() == 70000));
		// The green row preselects the first tier, so the label now names the ¥10 amount.
		ArmeabiRechargeActivity again = tap(mall, R.id.bon_green_mall, ArmeabiRechargeActivity.class);
		assertEquals("充值10元获得1万筹码", text(again, R.id.tv_getchips));
		again.findViewById(R.id.bon_done_freechips).performClick();
		assertTrue(again.isFinishing());
	}
}
