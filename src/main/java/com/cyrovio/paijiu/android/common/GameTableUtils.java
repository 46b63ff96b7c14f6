/*
 * Works out the image name that labels each of the four pai gow hands after a deal, and sorts the
 * banker's bet list and the banker queue by chips, most first. getNum splits the eight dealt tiles
 * by the dice total and passes each pair to getHandName. getHandName tries the named combinations
 * before falling back to points. All methods are static and keep no state.
 */
package com.cyrovio.paijiu.android.common;

import com.cyrovio.paijiu.android.entity.BetInfo;
import com.cyrovio.paijiu.android.entity.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 牌桌工具: 牌型(点数图片)计算, 下注列表与上庄列表排序
 */
public class GameTableUtils {

	// 文牌(成对出现): 牌名 -> 对子图片
	private static final String[][] CIVIL_PAIRS = {
			{ "66", "gt_word_doublesky" },		// 双天
			{ "11", "gt_word_doubleland" },		// 双地
			{ "44", "gt_word_doubleperson" },	// 双人
			{ "13", "gt_word_doubleand" },		// 双和
			{ "55", "gt_word_doubleplum" },		// 双梅
			{ "33", "gt_word_doublelong" },		// 双长三
			{ "22", "gt_word_doublebench" },	// 双板凳
			{ "56", "gt_word_doubleaxe" },		// 双斧头
			{ "46", "gt_word_doublered" },		// 双红头
			{ "16", "gt_word_doublefoot" },		// 双高脚
			{ "15", "gt_word_doublezero" } };	// 双零霖

	// 武牌(各一张): 同点数的两张武牌成杂对, 丁三(12)与二四(24)成至尊
	private static final List<String> MILITARY = Arrays.asList("45", "36", "35", "26", "34", "25",
			"14", "23", "24", "12");

	/**
	 * Indexed by point value, 0 to 9.
	 */
	private static final String[] POINTS = { "gt_point_zero", "gt_point_one", "gt_point_two",
			"gt_point_three", "gt_point_four", "gt_point_five", "gt_point_six", "gt_point_seven",
			"gt_point_eight", "gt_point_nine" };

	/**
	 * 计算四家牌型图片名, 顺序: 庄家, 出门, 天门, 底门
	 * 
	 * @param deck
	 *            发出的8张牌, 如"66"
	 * @param dice1
	 *            骰子1
	 * @param dice2
	 *            骰子2
	 */
	public static ArrayList<String> getNum(String[] deck, int dice1, int dice2) {
		// 与GameTableActivity.sendAllDeck相同的配牌: 第h家(庄家为1)得deck[(4-zf+h)%4]与其后第4张
		int zf = (dice1 + dice2) % 4;
		ArrayList<String> names = new ArrayList<String>();
		for (int h = 1; h <= 4; h++) {
			// Example: dice 3 and 4 give zf 3, so the hands get deck[2]/deck[6], deck[3]/deck[7],
			// deck[0]/deck[4] and deck[1]/deck[5]; deck needs at least eight entries.
			int first = (4 - zf + h) % 4;
			names.add(getHandName(deck[first], deck[first + 4]));
		}
		return names;
	}

	/**
	 * 两张牌的牌型: 至尊, 文对, 杂对, 天/地王, 天/地杠, 天/地高九, 否则点数(和的个位)
	 */
	private static String getHandName(String a, String b) {
		// A tile's value is the sum of its two digits, so "66" is 12 and "12" is 3.
		int pipsA = pips(a);
		int pipsB = pips(b);
		// A matching pair that is not in CIVIL_PAIRS falls through to the later rules.
		if (a.equals(b)) {
			for (String[] pair : CIVIL_PAIRS) {
				if (pair[0].equals(a)) {
					return pair[1];
				}
			}
		}
		if ((a + b).equals("1224") || (a + b).equals("2412")) {
			return "gt_word_emperor";
		}
		// Two military tiles of equal value: "45" with "36" is 9, giving gt_word_nine; equal
		// values other than 9, 8, 7 and 5 fall through.
		if (MILITARY.contains(a) && MILITARY.contains(b) && pipsA == pipsB) {
			switch (pipsA) {
			case 9:
				return "gt_word_nine";
			case 8:
				return "gt_word_eight";
			case 7:
				return "gt_word_seven";
			case 5:
				return "gt_word_five";
			}
		}
		// 天牌或地牌配九点为王, 配八点为杠, 配七点为高九
		if (a.equals("66") || b.equals("66") || a.equals("11") || b.equals("11")) {
			boolean sky = a.equals("66") || b.equals("66");
			// other is the value of the tile that is not the sky or land tile: "66" with "35"
			// gives 8, so gt_word_sky.
			int other = (a.equals("66") || a.equals("11")) ? pipsB : pipsA;
			switch (other) {
			case 9:
				return sky ? "gt_word_king" : "gt_word_diking";
			case 8:
				return sky ? "gt_word_sky" : "gt_word_land";
			case 7:
				return sky ? "gt_word_skynine" : "gt_word_dinine";
			}
		}
		// "56" with "34" is 11 + 7 = 18, so POINTS[8].
		return POINTS[(pipsA + pipsB) % 10];
	}

	private static int pips(String card) {
		return (card.charAt(0) - '0') + (card.charAt(1) - '0');
	}

	/**
	 * 庄家看到的下注玩家列表
	 */
	public static ArrayList<BetInfo> getSetBetInfo(ArrayList<BetInfo> betInfos) {
		// 下注多的玩家排在前面(每次下注后重排)
		ArrayList<BetInfo> list = new ArrayList<BetInfo>(betInfos);
		// Collections.sort is stable, so equal bets keep their incoming order; the caller's list
		// is not reordered.
		Collections.sort(list, new Comparator<BetInfo>() {
			@Override
			public int compare(BetInfo lhs, BetInfo rhs) {
				return Integer.compare(rhs.getBetChip(), lhs.getBetChip());
			}
		});
		return list;
	}

	/**
	 * 上庄排队列表
	 */
	public static ArrayList<UserInfo> getSetUserInfo(ArrayList<UserInfo> userInfos) {
		// 筹码多的排在前面(列表前三名显示金银铜牌), 筹码相同保持服务器顺序
		ArrayList<UserInfo> list = new ArrayList<UserInfo>(userInfos);
		Collections.sort(list, new Comparator<UserInfo>() {
			@Override
			public int compare(UserInfo lhs, UserInfo rhs) {
				return Integer.compare(rhs.getHandChip(), lhs.getHandChip());
			}
		});
		return list;
	}
}
