package com.cyrovio.paijiu.android.common;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** Hand images for the four hands (banker, 出门, 天门, 底门) and the dealing order per dice sum. */
public class GameTableUtilsTest {

	private static final String[] DECK = "11-12-45-66-11-24-36-44".split("-");

	@Test
	public void pairsCombinationsAndPoints() {
		// dice sum 5: hand h gets deck[h-1] and deck[h+3]
		assertEquals(Arrays.asList("gt_word_doubleland", "gt_word_emperor", "gt_word_nine", "gt_word_sky"),
				GameTableUtils.getNum(DECK, 2, 3));
		// 地+高脚七 = 地高九; 人(文八)+杂八 is no pair: 16 -> 6 points; 天+杂九 = 天王; 23+46 -> 5 points
		assertEquals(Arrays.asList("gt_word_dinine", "gt_point_six", "gt_word_king", "gt_point_five"),
				GameTableUtils.getNum("11-44-66-23-16-35-45-46".split("-"), 1, 4));
	}

	@Test
	public void dealingOrderFollowsDiceSumModFour() {
		// Every hand is a different pair. The sums 12, 5, 6 and 11 give remainders 0, 1, 2 and 3
		// mod 4, and each step rotates the hand order by one.
		String[] deck = "66-11-44-13-66-11-44-13".split("-");
		String sky = "gt_word_doublesky", land = "gt_word_doubleland";
		String person = "gt_word_doubleperson", and = "gt_word_doubleand";
		assertEquals(Arrays.asList(land, person, and, sky), GameTableUtils.getNum(deck, 6, 6));
		assertEquals(Arrays.asList(sky, land, person, and), GameTableUtils.getNum(deck, 4, 1));
		assertEquals(Arrays.asList(and, sky, land, person), GameTableUtils.getNum(deck, 3, 3));
		assertEquals(Arrays.asList(person, and, sky, land), GameTableUtils.getNum(deck, 5, 6));
	}
}
