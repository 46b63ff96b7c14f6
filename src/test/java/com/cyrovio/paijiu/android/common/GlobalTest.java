/*
 * Pins Global's rank name, rank value and chip text on both sides of their boundaries, and calls
 * some of them with the number as an int and others with it as a String.
 */
package com.cyrovio.paijiu.android.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Rank, rank limit and chip display at the edges of their ranges. */
public class GlobalTest {

	@Test
	public void rankAndRankLimitChangeAtTheSameBoundaries() {
		// Values 1 and 2 already fall under different rank names, and getRankValue moves between
		// them too, from 1 to 9.
		assertEquals("从九品", Global.getRank(1));
		assertEquals("正九品", Global.getRank(2));
		assertEquals(1, Global.getRankValue(1));
		assertEquals(9, Global.getRankValue(2));
		assertEquals("正六品", Global.getRank(19999));
		assertEquals("从五品", Global.getRank("20000"));
		assertEquals(19999, Global.getRankValue(19999));
		assertEquals(49999, Global.getRankValue(20000));
		assertEquals("王爷", Global.getRank(99999999));
		assertEquals("皇帝", Global.getRank(100000000));
		// From 100000000 the top rank 皇帝 is reached, and getRankValue gives -1 there.
		assertEquals(-1, Global.getRankValue(100000000));
	}

	@Test
	public void chipDisplayUsesWanAndYiWithTruncation() {
		// Below 10000 the number is shown as it is; above that, extra digits are cut, not rounded,
		// so 12399 gives 1.23万 and not 1.24万.
		assertEquals("9999", Global.getChipDisplayString(9999));
		assertEquals("1.0万", Global.getChipDisplayString("10000"));
		assertEquals("1.23万", Global.getChipDisplayString(12399));
		assertEquals("12.3万", Global.getChipDisplayString(123456));
		assertEquals("123万", Global.getChipDisplayString(1234567));
		assertEquals("1.23亿", Global.getChipDisplayString(123456789));
		assertEquals("15.0亿", Global.getChipDisplayString(1500000000));
	}
}
