// Stand-in for the game server: one of the six rooms, with its players, banker queue, bets and rounds (IdleTime → BetTime → OpenCard).
package com.cyrovio.paijiu.server;

import static com.cyrovio.paijiu.server.Json.obj;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 游戏房间：玩家、上庄队列、下注与每局的阶段
 */
public class Room {
	/** 阶段时长（秒），与GameTableActivity收到IdleTime/BetTime/OpenCard后的倒计时一致 */
	static final int IDLE_SECONDS = 10, BET_SECONDS = 15, OPEN_SECONDS = 20;
	/** 上庄最少筹码 */
	static final int BANKER_MIN = 100000;
	/** 有人排队时庄家最多连庄的局数 */
	static final int BANKER_ROUNDS = 10;
	static final String SYSTEM = "System";
	/** 下注区域(1出门 2角 3天门 4底角 5底门 6翘)对应的门(0出门 1天门 2底门) */
	private static final int[][] DOORS = { {}, { 0 }, { 0, 1 }, { 1 }, { 1, 2 }, { 2 }, { 2, 0 } };

	private final GameServer server;
	final int num;
	/** Idle / Bet / Open */
	String phase = "Idle";
	int remaining = IDLE_SECONDS;
	final Set<String> players = new LinkedHashSet<String>();
	String banker = SYSTEM;
	int systemChip = 100000000;
	int bankerRounds;
	boolean bankerLeaving;
	final List<String> queue = new ArrayList<String>();
	/** 玩家 -> 各区域本局下注额(下标1..6) */
	final Map<String, int[]> bets = new LinkedHashMap<String, int[]>();
	/** 牌靴：剩余未发的牌，每局发8张 */
	List<String> shoe = new ArrayList<String>();
	final LinkedList<Map<String, Object>> records = new LinkedList<Map<String, Object>>();
	private final Random random = new Random();
	/** 最近一次开牌推送的内容(OpenCard的Value) */
	private Map<String, Object> lastOpen;

	Room(GameServer server, int num) {
		this.server = server;
		this.num = num;
	}

	public String getPhase() {
		synchronized (server) {
			return phase;
		}
	}

	public String getBanker() {
		synchronized (server) {
			return banker;
		}
	}

	public Map<String, Object> getLastOpen() {
		synchronized (server) {
			return lastOpen;
		}
	}

	/** 让一位玩家(不必在线)进入房间并排队上庄，与UpBanker成功时相同 */
	public void queueBanker(String user) {
		synchronized (server) {
			join(user);
			queue.add(user);
			pushBankerList();
		}
	}

	/** 进入下一阶段：空闲→下注→开牌→空闲 */
	public void nextPhase() {
		synchronized (server) {
			if (phase.equals("Idle")) {
				phase = "Bet";
				remaining = BET_SECONDS;
				pushAll(obj("Cmd", "BetTime"), null);
			} else if (phase.equals("Bet")) {
				phase = "Open";
				remaining = OPEN_SECONDS;
				open();
			} else {
				phase = "Idle";
				remaining = IDLE_SECONDS;
				handOver();
				pushAll(obj("Cmd", "IdleTime"), null);
			}
		}
	}

	/** 过去一秒；到时进入下一阶段 */
	public void tick() {
		synchronized (server) {
			if (--remaining <= 0) {
				nextPhase();
			}
		}
	}

	/** 掷骰、发牌、比牌并结算所有下注 */
	private void open() {
		if (shoe.size() < 8) {
			shoe = Tiles.shuffled(random);
		}
		int d1 = random.nextInt(6) + 1, d2 = random.nextInt(6) + 1;
		List<String> deck = new ArrayList<String>(shoe.subList(0, 8));
		shoe.subList(0, 8).clear();
		// 与客户端sendAllDeck相同的配牌：第h家(1庄 2出门 3天门 4底门)得deck[(4-zf+h)%4]与deck[(4-zf+h)%4+4]
		int zf = (d1 + d2) % 4;
		int[] v = new int[5];
		for (int h = 1; h <= 4; h++) {
			int f = (4 - zf + h) % 4;
			v[h] = Tiles.value(deck.get(f), deck.get(f + 4));
		}
		boolean[] win = { v[2] > v[1], v[3] > v[1], v[4] > v[1] };
		int bankerDelta = 0;
		for (Map.Entry<String, int[]> e : bets.entrySet()) {
			Account a = server.accounts.get(e.getKey());
			int staked = 0, back = 0;
			for (int area = 1; area <= 6; area++) {
				staked += e.getValue()[area];
				back += payout(area, e.getValue()[area], win);
			}
			a.handChip += back;
			// 官品点数(RankValue)按每局净赢的筹码累计
			if (back > staked) {
				a.rankValue += back - staked;
			}
			bankerDelta += staked - back;
		}
		bets.clear();
		int bankerChip;
		if (banker.equals(SYSTEM)) {
			systemChip += bankerDelta;
			bankerChip = systemChip;
		} else {
			Account b = server.accounts.get(banker);
			b.handChip += bankerDelta;
			bankerChip = b.handChip;
			bankerRounds++;
		}
		records.add(obj("EarlyDoor", win[0] ? 1 : 0, "SkyDoor", win[1] ? 1 : 0, "EndDoor", win[2] ? 1 : 0));
		if (records.size() > 30) {
			records.removeFirst();
		}
		String worL = (win[0] ? "1" : "0") + "-" + (win[1] ? "1" : "0") + "-" + (win[2] ? "1" : "0");
		lastOpen = obj("ShaiZi1", d1 + "", "ShaiZi2", d2 + "", "IssueDeck", String.join("-", deck), "WorLRecord", worL,
				"BankerChip", bankerChip);
		pushAll(obj("Cmd", "OpenCard", "Value", lastOpen), null);
	}

	/** 一个区域的返还(含本金)，与GameTableActivity.getReviseChip相同：全赢1.95倍，角一赢一输退本金，否则0 */
	static int payout(int area, int stake, boolean[] win) {
		int won = 0;
		for (int d : DOORS[area]) {
			if (win[d]) {
				won++;
			}
		}
		if (won == DOORS[area].length) {
			return (int) Math.round(stake * 1.95);
		}
		return won > 0 ? stake : 0;
	}

	/** 一局结束或庄家离开时换庄：庄家要下庄、离开、筹码不足或连庄已满且有人排队时，由队列第一位接庄 */
	private void handOver() {
		String old = banker;
		if (!banker.equals(SYSTEM)) {
			Account b = server.accounts.get(banker);
			if (bankerLeaving || !players.contains(banker) || b.handChip < BANKER_MIN
					|| (bankerRounds >= BANKER_ROUNDS && !queue.isEmpty())) {
				banker = SYSTEM;
			}
		}
		while (banker.equals(SYSTEM) && !queue.isEmpty()) {
			String next = queue.remove(0);
			if (server.accounts.get(next).handChip >= BANKER_MIN) {
				banker = next;
			}
		}
		if (!banker.equals(old)) {
			bankerRounds = 0;
			bankerLeaving = false;
			pushBankerList();
			pushAll(obj("Cmd", "PushMessage", "Value", banker.equals(SYSTEM) ? "系统坐庄"
					: "恭喜" + server.accounts.get(banker).nickName + "上庄"), null);
		}
	}

	void bet(GameServer.Connection c, String user, int chip, int area) {
		Account a = server.accounts.get(user);
		String msg = null;
		if (!phase.equals("Bet")) {
			msg = "现在不是下注时间";
		} else if (!players.contains(user)) {
			msg = "您不在该房间";
		} else if (user.equals(banker)) {
			msg = "庄家不能下注";
		} else if (area < 1 || area > 6 || chip <= 0) {
			msg = "下注无效";
		} else if (a.handChip < chip) {
			msg = "筹码不够";
		} else if (!banker.equals(SYSTEM)
				&& Math.round((totalStakes() + chip) * 0.95) > server.accounts.get(banker).handChip) {
			msg = "庄家筹码不足，无法下注";
		}
		if (msg != null) {
			c.send(GameServer.state("Bet", "1", msg), null);
			return;
		}
		a.handChip -= chip;
		int[] mine = bets.get(user);
		if (mine == null) {
			mine = new int[7];
			bets.put(user, mine);
		}
		mine[area] += chip;
		c.send(GameServer.value("Bet", obj("Chip", chip)), null);
		pushAll(obj("Cmd", "UserBet", "Value", obj("UserName", user, "Chip", chip, "Location", area, "HandChip",
				a.handChip, "DisplayPicture", a.displayPicture, "NickName", a.nickName)), null);
	}

	private long totalStakes() {
		long t = 0;
		for (int[] s : bets.values()) {
			for (int x : s) {
				t += x;
			}
		}
		return t;
	}

	void upBanker(GameServer.Connection c, String user) {
		Account a = server.accounts.get(user);
		String msg = null;
		if (user.equals(banker)) {
			msg = "您已经是庄家";
		} else if (queue.contains(user)) {
			msg = "您已在上庄列表中";
		} else if (!players.contains(user)) {
			msg = "您不在该房间";
		} else if (a.handChip < BANKER_MIN) {
			msg = "上庄至少需要10万筹码";
		}
		if (msg != null) {
			c.send(GameServer.state("UpBanker", 1, msg), null);
			return;
		}
		// 会员优先上庄(MallActivity的会员说明)：排在会员等级不低于自己的玩家之后
		int lv = Integer.parseInt(a.vipLv()), pos = 0;
		for (int k = 0; k < queue.size(); k++) {
			if (Integer.parseInt(server.accounts.get(queue.get(k)).vipLv()) >= lv) {
				pos = k + 1;
			}
		}
		queue.add(pos, user);
		c.send(GameServer.state("UpBanker", 0, "申请上庄成功"), null);
		pushBankerList();
	}

	void downBanker(GameServer.Connection c, String user) {
		if (queue.remove(user)) {
			c.send(GameServer.state("DownBanker", 0, "已取消上庄"), null);
			pushBankerList();
		} else if (user.equals(banker)) {
			bankerLeaving = true;
			if (phase.equals("Idle")) {
				c.send(GameServer.state("DownBanker", 0, "下庄成功"), null);
				handOver();
			} else {
				c.send(GameServer.state("DownBanker", 1, "本局结束后下庄"), null);
			}
		} else {
			c.send(GameServer.state("DownBanker", 1, "您不在上庄列表中"), null);
		}
	}

	/** XiPai重新洗牌 / ContinueCard用剩下的牌继续发：只有庄家在空闲时间可选 */
	void shoe(GameServer.Connection c, String cmd, String user) {
		String msg = !user.equals(banker) ? "您不是庄家" : !phase.equals("Idle") ? "请在空闲时间操作" : "";
		if (msg.isEmpty() && cmd.equals("XiPai")) {
			shoe = Tiles.shuffled(random);
		}
		c.send(GameServer.state(cmd, msg.isEmpty() ? "0" : "1", msg), null);
	}

	Map<String, Object> roomData(String user) {
		Map<String, Object> v = entry(banker, 1);
		v.put("OwnHandChip", server.accounts.get(user).handChip);
		v.put("Time", remaining + "");
		// 开牌阶段客户端没有对应的状态名，用"Wait"(等待下一局)
		v.put("TimeStatus", phase.equals("Open") ? "Wait" : phase);
		v.put("RoomRecord", new ArrayList<Object>(records));
		v.put("BankerList", bankerList());
		return v;
	}

	/** 当前庄家(Current 1)与排队的玩家(Current 0) */
	List<Object> bankerList() {
		List<Object> l = new ArrayList<Object>();
		l.add(entry(banker, 1));
		for (String q : queue) {
			l.add(entry(q, 0));
		}
		return l;
	}

	private Map<String, Object> entry(String name, int current) {
		Map<String, Object> m;
		if (name.equals(SYSTEM)) {
			m = obj("UserName", SYSTEM, "NickName", "系统坐庄", "DisplayPicture", "cd_banker", "Sex", 1, "HandChip",
					systemChip, "Glamour", 0, "RankValue", 0, "VipLv", "0", "Vip", "0", "PropsType", 0);
		} else {
			m = server.card(server.accounts.get(name));
		}
		m.put("Current", current);
		m.put("IsSystemBanker", name.equals(SYSTEM) ? 1 : 0);
		return m;
	}

	void pushBankerList() {
		pushAll(obj("Cmd", "ChangeBankerList", "Value", bankerList()), null);
	}

	void pushAll(Map<String, Object> msg, byte[] voice) {
		for (String p : players) {
			server.push(p, msg, voice);
		}
	}

	void join(String user) {
		players.add(user);
	}

	void leave(String user) {
		players.remove(user);
		if (queue.remove(user)) {
			pushBankerList();
		}
		if (user.equals(banker)) {
			bankerLeaving = true;
			if (phase.equals("Idle")) {
				handOver();
			}
		}
	}
}
