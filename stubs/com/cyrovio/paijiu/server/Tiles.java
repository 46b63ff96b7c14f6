// Stand-in for the game server: the 32 Chinese domino tiles and the Pai Gow ranking of a two-tile hand.
package com.cyrovio.paijiu.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 牌九的32张牌及两张牌的牌型大小
 */
final class Tiles {
	/** 文牌11种各两张 */
	private static final String[] CIVIL = { "66", "11", "44", "13", "55", "33", "22", "56", "46", "16", "15" };
	/** 武牌10种各一张 */
	private static final String[] MILITARY = { "36", "45", "35", "26", "34", "25", "14", "23", "24", "12" };
	/** 单张大小，由大到小：文牌、杂九、杂八、杂七、杂五、二四、丁三（同一组的两张同级） */
	private static final String[] ORDER = { "66", "11", "44", "13", "55", "33", "22", "56", "46", "16", "15",
			"36 45", "35 26", "34 25", "14 23", "24", "12" };

	private Tiles() {
	}

	/** 洗好的一副牌，名称为两位点数（小的在前），如"13"、"66" */
	static List<String> shuffled(Random random) {
		List<String> deck = new ArrayList<String>();
		for (String t : CIVIL) {
			deck.add(t);
			deck.add(t);
		}
		Collections.addAll(deck, MILITARY);
		Collections.shuffle(deck, random);
		return deck;
	}

	/** 单张等级，越大越好（0..16） */
	private static int rank(String t) {
		for (int k = 0; k < ORDER.length; k++) {
			if (ORDER[k].contains(t)) {
				return ORDER.length - 1 - k;
			}
		}
		return -1;
	}

	private static int points(String t) {
		return t.charAt(0) - '0' + t.charAt(1) - '0';
	}

	/**
	 * 两张牌的牌型值，越大越好：至尊 > 对子（按牌级） > 天王 > 地王 > 天杠 > 地杠 > 点数（个位，同点比大牌，0点最小）。
	 * 点数与客户端GameTableUtils显示的一致（二四、丁三不作变点）。
	 */
	static int value(String a, String b) {
		int ra = rank(a), rb = rank(b);
		if ((a.equals("12") && b.equals("24")) || (a.equals("24") && b.equals("12"))) {
			return 1000;
		}
		if (ra == rb) {
			return 900 + ra;
		}
		String hi = ra > rb ? a : b, lo = ra > rb ? b : a;
		if ((hi.equals("66") || hi.equals("11")) && points(lo) == 9) {
			return hi.equals("66") ? 850 : 840;
		}
		if ((hi.equals("66") || hi.equals("11")) && points(lo) == 8) {
			return hi.equals("66") ? 830 : 820;
		}
		int p = (points(a) + points(b)) % 10;
		// 0点不比单张，平手时庄家赢
		return p == 0 ? 0 : p * 20 + Math.max(ra, rb);
	}
}
