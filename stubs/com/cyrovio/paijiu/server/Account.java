// Stand-in for the game server: one player's account as the server keeps it in memory.
package com.cyrovio.paijiu.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 玩家账户
 */
public class Account {
	String userName;
	String password;
	String nickName;
	int sex = 1;
	String displayPicture = "cd_men_zero";
	String imei = "";
	String phoneNumber = "";
	int glamour;
	int handChip;
	int lockedChip;
	int rankValue;
	/** 最近收到的道具类型，0为没有 */
	int propsType;
	/** 会员：等级与到期日 */
	Map<Integer, LocalDate> vips = new HashMap<Integer, LocalDate>();
	Set<String> friends = new LinkedHashSet<String>();
	/** 系统消息 {Content, CreateTime} */
	List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
	/** 充值/赠送/受赠记录 */
	List<Map<String, Object>> buyRecords = new ArrayList<Map<String, Object>>();
	/** 免费筹码类型 -> 最近领取日期 */
	Map<String, LocalDate> claimed = new HashMap<String, LocalDate>();

	Account(String userName, String password, String nickName) {
		this.userName = userName;
		this.password = password;
		this.nickName = nickName;
	}

	public int getHandChip() {
		return handChip;
	}

	public int getLockedChip() {
		return lockedChip;
	}

	/** 当前有效的最高会员等级，"0"为非会员 */
	String vipLv() {
		int lv = 0;
		for (Map.Entry<Integer, LocalDate> e : vips.entrySet()) {
			if (!e.getValue().isBefore(LocalDate.now())) {
				lv = Math.max(lv, e.getKey());
			}
		}
		return lv + "";
	}
}
