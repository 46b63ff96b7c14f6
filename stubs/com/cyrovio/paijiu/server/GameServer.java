// Stand-in for the game server the Android client talks to (Global.Ip:Port): same framing as SocketMessage/SocketMessageStream, every command answered from in-memory state.
package com.cyrovio.paijiu.server;

import static com.cyrovio.paijiu.server.Json.obj;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 游戏服务器替身：只监听127.0.0.1，帧格式为 class(1) flag(1) size(4,小端) commandSize(4,小端) 内容(JSON+语音)
 */
public class GameServer {
	/** 新注册账户的初始筹码 */
	static final int NEW_CHIPS = 10000;
	static final int KICK_COST = 10000;
	static final int RELIEF = 5000;
	/** 道具1花 2蛋 3刀 4导弹 5哈雷 6游艇：价格与魅力变化(PropDialogActivity显示的数值) */
	static final int[] PROP_COST = { 0, 5000, 5000, 50000, 500000, 50000, 500000 };
	static final int[] PROP_GLAMOUR = { 0, 1, -1, -10, -100, 10, 100 };
	/** 会员每日奖励(Global.getVipChipDisplayString) */
	static final int[] VIP_REWARD = { 0, 2000, 10000, 20000, 50000, 100000 };
	/** 充值档位1..6的筹码与金额(元)，与res/xml/products.xml一致 */
	static final int[] BUY_CHIPS = { 10000, 50000, 80000, 200000, 2000000, 4800000 };
	static final int[] BUY_MONEY = { 10, 30, 50, 100, 500, 980 };
	/** 官品俸禄(Global.getChipsofRank的区间与数额) */
	static final int[] RANK_LIMITS = { 2, 10, 50, 200, 500, 2000, 5000, 20000, 50000, 100000, 200000, 500000, 1000000,
			2000000, 5000000, 10000000, 20000000, 50000000, 100000000 };
	static final int[] SALARY = { 1000, 1050, 1100, 1150, 1200, 1250, 1300, 1350, 1400, 1500, 1600, 1800, 2000, 3000,
			5000, 6000, 8000, 10000, 15000, 20000 };

	private final int port;
	private final boolean timer;
	private ServerSocket serverSocket;
	private ScheduledExecutorService clock;
	final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	final Map<String, Connection> connections = new HashMap<String, Connection>();
	private final List<Connection> open = new ArrayList<Connection>();
	private final Room[] rooms = new Room[6];
	private final Map<String, Object> bulletin;
	/** 所有反馈，回复的ReplyId指向留言的Id */
	private final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
	private int feedbackId;

	public GameServer(int port) {
		this(port, true);
	}

	/** timer为false时各房间不自动走阶段，由测试调用advance/nextPhase */
	public GameServer(int port, boolean timer) {
		this.port = port;
		this.timer = timer;
		for (int k = 0; k < rooms.length; k++) {
			rooms[k] = new Room(this, k);
		}
		bulletin = obj("Id", "1", "Title", "系统公告", "Content", "欢迎来到天天牌九，每日可领取官品俸禄。", "EndTime", "2099-12-31");
		String[] nicks = { "牌九高手", "天天向上", "小桥流水", "金牌庄家", "风中追风", "梅花三弄", "长江七号", "至尊宝", "板凳大侠", "红头将军" };
		for (int k = 1; k <= 10; k++) {
			Account a = addAccount(String.format("test%02d", k), "123456", nicks[k - 1], 100000 * (11 - k));
			a.displayPicture = k % 3 == 0 ? "cd_women_" + new String[] { "one", "two", "three" }[k / 3 - 1] : "cd_men_one";
			a.sex = k % 3 == 0 ? 2 : 1;
			a.phoneNumber = String.format("138000000%02d", k);
			a.glamour = 11 - k;
		}
		Account t = accounts.get("test01");
		t.lockedChip = 200000;
		t.rankValue = 600;
		t.vips.put(1, LocalDate.now().plusDays(30));
		t.friends.add("test02");
		t.messages.add(message("欢迎来到天天牌九！新手礼包已发放。"));
		Map<String, Object> q = feedback("test01", "怎样才能上庄？", "False", "");
		feedback("test01", "筹码满10万即可在牌桌申请上庄。", "True", (String) q.get("Id"));
	}

	public void start() throws IOException {
		serverSocket = new ServerSocket();
		serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		Thread accept = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						Connection c = new Connection(serverSocket.accept());
						synchronized (GameServer.this) {
							open.add(c);
						}
						c.start();
					}
				} catch (IOException e) {
					// 服务器已关闭
				}
			}
		}, "GameServer-accept");
		accept.setDaemon(true);
		accept.start();
		if (timer) {
			clock = Executors.newSingleThreadScheduledExecutor();
			clock.scheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					synchronized (GameServer.this) {
						for (Room r : rooms) {
							r.tick();
						}
					}
				}
			}, 1, 1, TimeUnit.SECONDS);
		}
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void stop() {
		if (clock != null) {
			clock.shutdownNow();
		}
		try {
			serverSocket.close();
		} catch (IOException e) {
			// 已关闭
		}
		synchronized (this) {
			for (Connection c : open) {
				c.close();
			}
		}
	}

	/** 服务器掉线：关闭所有客户端连接，reset 时复位(RST)而不是正常关闭 */
	public synchronized void dropConnections(boolean reset) {
		for (Connection c : new ArrayList<Connection>(open)) {
			try {
				c.socket.setSoLinger(reset, 0);
			} catch (IOException e) {
				// 已关闭
			}
			c.close();
		}
	}

	public Room room(int num) {
		return rooms[num];
	}

	/** 让房间立即进入下一阶段 */
	public void advance(int roomNum) {
		rooms[roomNum].nextPhase();
	}

	public synchronized Account addAccount(String userName, String password, String nickName, int handChip) {
		Account a = new Account(userName, password, nickName);
		a.handChip = handChip;
		accounts.put(userName, a);
		return a;
	}

	public synchronized void setChips(String userName, int handChip, int lockedChip) {
		Account a = accounts.get(userName);
		a.handChip = handChip;
		a.lockedChip = lockedChip;
	}

	/** 只保留lv级会员(30天)，lv为0时不是会员 */
	public synchronized void setVip(String userName, int lv) {
		Account a = accounts.get(userName);
		a.vips.clear();
		if (lv > 0) {
			a.vips.put(lv, LocalDate.now().plusDays(30));
		}
	}

	public synchronized Account account(String userName) {
		return accounts.get(userName);
	}

	/** 客服回复一条留言 */
	public synchronized void replyFeedback(String id, String content) {
		for (Map<String, Object> f : new ArrayList<Map<String, Object>>(feedback)) {
			if (f.get("Id").equals(id)) {
				feedback((String) f.get("UserName"), content, "True", id);
			}
		}
	}

	public static void main(String[] args) throws IOException {
		GameServer s = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 9001);
		s.start();
		System.out.println("GameServer listening on 127.0.0.1:" + s.getPort());
	}

	private Map<String, Object> feedback(String user, String content, String reply, String replyId) {
		Map<String, Object> f = obj("Id", ++feedbackId + "", "UserName", user, "Content", content, "Reply", reply,
				"ReplyId", replyId, "CreateTime", now());
		feedback.add(f);
		return f;
	}

	private static Map<String, Object> message(String content) {
		return obj("Content", content, "CreateTime", now());
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	/** 牌桌上显示的玩家资料 */
	Map<String, Object> card(Account a) {
		return obj("UserName", a.userName, "NickName", a.nickName, "DisplayPicture", a.displayPicture, "Sex", a.sex,
				"HandChip", a.handChip, "Glamour", a.glamour, "RankValue", a.rankValue, "VipLv", a.vipLv(), "Vip",
				a.vipLv(), "PropsType", a.propsType);
	}

	void push(String user, Map<String, Object> msg, byte[] voice) {
		Connection c = connections.get(user);
		if (c != null) {
			c.send(msg, voice);
		}
	}

	private Room roomOf(String user) {
		for (Room r : rooms) {
			if (r.players.contains(user)) {
				return r;
			}
		}
		return null;
	}

	private static String str(Map<String, Object> p, String k) {
		Object v = p.get(k);
		return v == null ? null : String.valueOf(v);
	}

	/** 数字参数：客户端有时发数字有时发文字(如AddRoom的RoomNum、Bet的Chip) */
	private static int num(Map<String, Object> p, String k) {
		Object v = p.get(k);
		return v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(String.valueOf(v).trim());
	}

	static Map<String, Object> state(String cmd, Object state, String msg) {
		return obj("Cmd", cmd, "State", state, "Msg", msg);
	}

	/** 成功的回复：State 0，数据在Value中 */
	static Map<String, Object> value(String cmd, Object value) {
		return obj("Cmd", cmd, "State", "0", "Msg", "", "Value", value);
	}

	@SuppressWarnings("unchecked")
	synchronized void handle(Connection c, String json, byte[] voice) {
		String cmd = null;
		try {
			Map<String, Object> m = (Map<String, Object>) Json.parse(json);
			cmd = (String) m.get("Cmd");
			Object par = m.get("Parameter");
			Map<String, Object> p = par instanceof String ? (Map<String, Object>) Json.parse((String) par)
					: par == null ? new HashMap<String, Object>() : (Map<String, Object>) par;
			dispatch(c, cmd, p, voice);
		} catch (RuntimeException e) {
			System.err.println("GameServer: bad request " + json + ": " + e);
			c.send(state(cmd == null ? "" : cmd, "1", "请求无效"), null);
		}
	}

	private void dispatch(Connection c, String cmd, Map<String, Object> p, byte[] voice) {
		String user = str(p, "UserName");
		Account a = user == null ? null : accounts.get(user);
		Room r = p.containsKey("RoomNum") ? rooms[num(p, "RoomNum")] : null;
		switch (cmd) {
		case "Login": {
			boolean ok = a != null && a.password.equals(str(p, "Password") == null ? "" : str(p, "Password"));
			if (ok) {
				if (c.user != null && connections.get(c.user) == c) {
					connections.remove(c.user);
				}
				c.user = user;
				connections.put(user, c);
			}
			c.send(state(cmd, ok ? "0" : "1", ok ? "登录成功" : "账号或密码错误"), null);
			break;
		}
		case "Register": {
			if (user == null || user.isEmpty()) {
				c.send(state(cmd, "1", "用户名不能为空"), null);
			} else if (a != null) {
				c.send(state(cmd, "1", "用户名已存在"), null);
			} else {
				a = addAccount(user, str(p, "Password") == null ? "" : str(p, "Password"), str(p, "NickName"), NEW_CHIPS);
				a.sex = num(p, "Sex");
				a.displayPicture = str(p, "DisplayPicture");
				a.imei = str(p, "IMEI");
				a.phoneNumber = str(p, "PhoneNumber") == null ? "" : str(p, "PhoneNumber");
				c.send(state(cmd, "0", "注册成功"), null);
			}
			break;
		}
		case "ForgetPassword": {
			String phone = str(p, "PhoneNumber");
			boolean ok = a != null && phone != null && !a.phoneNumber.isEmpty() && a.phoneNumber.equals(phone);
			// 没有短信通道：密码作为系统消息发到账户里(GetMessage可见)
			if (ok) {
				a.messages.add(message("您的密码是：" + a.password));
			}
			c.send(state(cmd, ok ? "0" : "1", ok ? "密码已发送" : "账号与手机号不匹配"), null);
			break;
		}
		case "UserInfo":
			if (a == null) {
				c.send(state(cmd, "1", "用户不存在"), null);
			} else {
				c.send(value(cmd, obj("UserName", a.userName, "NickName",
						a.nickName, "Password", a.password, "DisplayPicture", a.displayPicture, "Sex", a.sex, "IMEI",
						a.imei, "PhoneNumber", a.phoneNumber, "Glamour", a.glamour, "HandChip", a.handChip,
						"LockedChip", a.lockedChip, "RankValue", a.rankValue, "VipLv", a.vipLv())), null);
			}
			break;
		case "HomeInfo":
			c.send(value(cmd, obj("Bulletin", bulletin, "MessageCount", a.messages.size() + "")), null);
			break;
		case "GetFriends": {
			List<Object> l = new ArrayList<Object>();
			for (String f : a.friends) {
				Account o = accounts.get(f);
				l.add(obj("OtherUserName", o.userName, "NickName", o.nickName, "DisplayPicture", o.displayPicture, "Sex",
						o.sex + "", "HandChip", o.handChip + "", "Glamour", o.glamour + "", "RankValue", o.rankValue + ""));
			}
			c.send(value(cmd, l), null);
			break;
		}
		case "AddFriend": {
			String other = str(p, "OtherUserName");
			String msg = other == null || other.equals(user) ? "不能添加自己为好友"
					: !accounts.containsKey(other) ? "该用户不存在" : a.friends.contains(other) ? "对方已经是您的好友" : "";
			if (msg.isEmpty()) {
				a.friends.add(other);
			}
			c.send(state(cmd, msg.isEmpty() ? "0" : "1", msg.isEmpty() ? "添加成功" : msg), null);
			break;
		}
		case "DeleteFriend": {
			boolean ok = a.friends.remove(str(p, "OtherUserName"));
			c.send(state(cmd, ok ? "0" : "1", ok ? "删除成功" : "对方不是您的好友"), null);
			break;
		}
		case "GetHallData":
			hallData(c, a);
			break;
		case "AddRoom":
			// galleryAdapter同样要求至少10筹码才能进入牌桌
			if (a.handChip < 10) {
				c.send(state(cmd, "1", "您的筹码不足，无法进入牌桌"), null);
			} else {
				Room old = roomOf(user);
				if (old != null && old != r) {
					old.leave(user);
				}
				r.join(user);
				c.send(state(cmd, "0", ""), null);
			}
			break;
		case "OutRoom":
			// 客户端不读OutRoom的回复；回到大厅时它先发GetHallData(HallActivity.onResume)后发OutRoom(GameTableActivity.onDestroy)，所以离开后再发一次大厅数据
			r.leave(user);
			hallData(c, a);
			break;
		case "GetRoomData":
			c.send(value(cmd, r.roomData(user)), null);
			break;
		case "Bet":
			r.bet(c, user, num(p, "Chip"), num(p, "BetArea"));
			break;
		case "UpBanker":
			r.upBanker(c, user);
			break;
		case "DownBanker":
			r.downBanker(c, user);
			break;
		case "XiPai":
		case "ContinueCard":
			r.shoe(c, cmd, user);
			break;
		case "GetBankerList":
			c.send(value(cmd, r.bankerList()), null);
			break;
		case "GetRoomUserInfo": {
			// CardOpening只影响客户端显示，这里总是给出当前筹码
			List<Object> l = new ArrayList<Object>();
			for (String u : r.players) {
				l.add(card(accounts.get(u)));
			}
			c.send(value(cmd, l), null);
			break;
		}
		case "GetTargetUserInfo":
			if (a == null) {
				c.send(state(cmd, "1", "用户不存在"), null);
			} else {
				c.send(value(cmd, card(a)), null);
			}
			break;
		case "SendMsg": {
			// 魅力为负不能发言：只回给发言者，Parameter里带State
			if (a.glamour < 0) {
				c.send(obj("Cmd", cmd, "Parameter", obj("State", "1", "UserName", user)), null);
				break;
			}
			r.pushAll(obj("Cmd", cmd, "Parameter", obj("UserName", user, "NickName", a.nickName, "DisplayPicture",
					a.displayPicture, "Content", str(p, "Content"), "HandChip", a.handChip, "Glamour", a.glamour,
					"RankValue", a.rankValue)), voice.length > 0 ? voice : null);
			break;
		}
		case "Kicking": {
			String other = str(p, "OtherUserName");
			Account t = other == null ? null : accounts.get(other);
			String msg = t == null || !r.players.contains(other) ? "对方不在房间中"
					: other.equals(r.banker) ? "不能踢庄家"
					: kickLevel(a) <= kickLevel(t) ? "对方等级不低于您，无法踢出"
					: a.handChip < KICK_COST ? "筹码不足1万，无法踢人" : "";
			if (!msg.isEmpty()) {
				c.send(state(cmd, "1", msg), null);
				break;
			}
			a.handChip -= KICK_COST;
			c.send(state(cmd, "0", "操作成功"), null);
			push(other, obj("Cmd", "BeKicking", "Value", "您被" + a.nickName + "踢出了房间"), null);
			r.leave(other);
			r.pushAll(obj("Cmd", "PushMessage", "Value", t.nickName + "被" + a.nickName + "踢出了房间"), null);
			break;
		}
		case "HandselChip": {
			Account t = accounts.get(str(p, "TargetUserName"));
			int chip = num(p, "Chip");
			String msg = t == null ? "对方不存在" : t == a ? "不能赠送给自己" : chip < 10000 ? "每次最少赠送1W筹码"
					: chip > a.lockedChip / 10 ? "赠送筹码不能超过保险柜的十分之一" : "";
			if (!msg.isEmpty()) {
				c.send(state(cmd, "1", msg), null);
				break;
			}
			a.lockedChip -= chip;
			t.lockedChip += chip;
			a.buyRecords.add(obj("Type", "gift", "OtherNickName", t.nickName, "Chip", chip + "", "Money", "0",
					"CreateTime", now()));
			t.buyRecords.add(obj("Type", "receive", "OtherNickName", a.nickName, "Chip", chip + "", "Money", "0",
					"CreateTime", now()));
			c.send(value(cmd, obj("LockedChip", a.lockedChip)), null);
			push(t.userName, obj("Cmd", "GiftedChip", "Value",
					obj("NickName", a.nickName, "LockedChip", t.lockedChip + "", "Chip", chip + "")), null);
			break;
		}
		case "Props": {
			Account t = accounts.get(str(p, "TargetUserName"));
			int type = num(p, "Type");
			String msg = t == null ? "对方不存在" : type < 1 || type > 6 ? "道具不存在"
					: a.handChip < PROP_COST[type] ? "筹码不足" : "";
			if (!msg.isEmpty()) {
				c.send(state(cmd, "1", msg), null);
				break;
			}
			a.handChip -= PROP_COST[type];
			t.glamour += PROP_GLAMOUR[type];
			t.propsType = type;
			c.send(value(cmd, obj("HandChip", a.handChip, "TargetGlamour", t.glamour, "Type", type)), null);
			push(t.userName, obj("Cmd", "BeProps", "State", "0", "Value", obj("TargetNickName", a.nickName,
					"TargetUserName", a.userName, "TargetDisplayPicture", a.displayPicture, "TargetHandChip",
					a.handChip + "", "TargetGlamour", a.glamour + "", "TargetRankValue", a.rankValue + "", "Glamour",
					t.glamour + "", "Type", type + "")), null);
			break;
		}
		case "StoreLockedChip": {
			int chip = num(p, "Chip");
			Room in = roomOf(user);
			String msg = in != null && user.equals(in.banker) ? "对不起，您是庄时，不能存筹码"
					: chip < 10000 ? "对不起，您最低存储1万筹码" : chip > a.handChip ? "筹码不够，操作失败" : "";
			if (msg.isEmpty()) {
				a.handChip -= chip;
				a.lockedChip += chip;
			}
			lockedReply(c, cmd, a, msg);
			break;
		}
		case "TakeLockedChip": {
			int chip = num(p, "Chip");
			String msg = chip <= 0 || chip > a.lockedChip ? "筹码不够，操作失败" : "";
			if (msg.isEmpty()) {
				a.lockedChip -= chip;
				a.handChip += chip;
			}
			lockedReply(c, cmd, a, msg);
			break;
		}
		case "HonorRoll": {
			List<Account> all = new ArrayList<Account>(accounts.values());
			Collections.sort(all, (x, y) -> Long.compare((long) y.handChip + y.lockedChip, (long) x.handChip + x.lockedChip));
			List<Object> l = new ArrayList<Object>();
			for (int k = 0; k < Math.min(10, all.size()); k++) {
				Account o = all.get(k);
				l.add(obj("Rank", (k + 1) + "", "DisplayPicture", o.displayPicture, "NickName", o.nickName, "Sex",
						o.sex + "", "AllChip", (o.handChip + o.lockedChip) + "", "Glamour", o.glamour + ""));
			}
			c.send(value(cmd, obj("MyRank", obj("Rank", (all.indexOf(a) + 1) + ""), "RankList", l)), null);
			break;
		}
		case "GetMessage":
			c.send(value(cmd, a.messages), null);
			break;
		case "Feedback": {
			String content = str(p, "Content");
			if (content != null && !content.isEmpty()) {
				feedback(user, content, "False", "");
			}
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> f : feedback) {
				if (user.equals(f.get("UserName"))) {
					l.add(f);
				}
			}
			c.send(value(cmd, l), null);
			break;
		}
		case "GetUserVipList": {
			List<Object> l = new ArrayList<Object>();
			for (Map.Entry<Integer, LocalDate> e : a.vips.entrySet()) {
				long left = ChronoUnit.DAYS.between(LocalDate.now(), e.getValue());
				if (left >= 0) {
					l.add(obj("VipLv", e.getKey() + "", "UserName", user, "EndTime", e.getValue().toString(), "OverDay",
							left + ""));
				}
			}
			c.send(value(cmd, l), null);
			break;
		}
		case "FreeChip":
			freeChip(c, a, str(p, "Type"));
			break;
		case "BuyChip": {
			int type = num(p, "Type");
			a.handChip += BUY_CHIPS[type - 1];
			a.buyRecords.add(obj("Type", "buy", "Money", BUY_MONEY[type - 1] + "", "Chip", BUY_CHIPS[type - 1] + "",
					"OtherNickName", "", "CreateTime", now()));
			c.send(obj("Cmd", cmd, "State", "0", "Msg", "购买成功", "Value", obj("HandChip", a.handChip)), null);
			break;
		}
		case "GetBuyRecordByUserName": {
			// 客户端只显示0..15条：给出最新的15条
			List<Object> l = new ArrayList<Object>();
			for (int k = a.buyRecords.size() - 1; k >= 0 && l.size() < 15; k--) {
				l.add(a.buyRecords.get(k));
			}
			c.send(value(cmd, l), null);
			break;
		}
		case "UpdateUserInfo": {
			// 只改资料；客户端同时发来的筹码、魅力、官品不采用
			String nick = str(p, "NickName");
			if (nick == null || nick.trim().isEmpty()) {
				c.send(state(cmd, "1", "昵称不能为空"), null);
				break;
			}
			a.nickName = nick;
			a.password = str(p, "Password") == null ? a.password : str(p, "Password");
			a.phoneNumber = str(p, "PhoneNumber") == null ? a.phoneNumber : str(p, "PhoneNumber");
			a.sex = p.containsKey("Sex") ? num(p, "Sex") : a.sex;
			a.displayPicture = str(p, "DisplayPicture") == null ? a.displayPicture : str(p, "DisplayPicture");
			c.send(state(cmd, "0", "修改成功"), null);
			break;
		}
		default:
			c.send(state(cmd, "1", "未知命令"), null);
		}
	}

	/** 大厅数据：自己的资料与各房间人数 */
	private void hallData(Connection c, Account a) {
		List<Object> l = new ArrayList<Object>();
		for (Room x : rooms) {
			l.add(obj("PeopleNum", x.players.size()));
		}
		c.send(value("GetHallData", obj("HandChip", a.handChip + "", "NickName",
				a.nickName, "DisplayPicture", a.displayPicture, "RoomData", l)), null);
	}

	/** 踢人等级：游客0，注册用户1，会员等级+1；只能踢等级比自己低的(MallActivity的防踢说明) */
	private static int kickLevel(Account a) {
		return a.password.isEmpty() ? 0 : 1 + Integer.parseInt(a.vipLv());
	}

	private void lockedReply(Connection c, String cmd, Account a, String msg) {
		if (msg.isEmpty()) {
			c.send(value(cmd, obj("LockedChip", a.lockedChip, "HandChip", a.handChip)), null);
		} else {
			c.send(state(cmd, "1", msg), null);
		}
	}

	/** 免费筹码：2救济(手上+保险箱≤5000)，3官品俸禄，10+等级为会员奖励；每种每天一次 */
	private void freeChip(Connection c, Account a, String type) {
		LocalDate today = LocalDate.now();
		int reward = 0;
		String msg = "";
		if (today.equals(a.claimed.get(type))) {
			msg = "您今天已经领取过了";
		} else if (type.equals("2")) {
			if (a.handChip + a.lockedChip > 5000) {
				msg = "您的筹码不符合领取要求!";
			} else {
				reward = RELIEF;
			}
		} else if (type.equals("3")) {
			int k = 0;
			while (k < RANK_LIMITS.length && a.rankValue >= RANK_LIMITS[k]) {
				k++;
			}
			reward = SALARY[k];
		} else {
			int lv = Integer.parseInt(type) - 10;
			LocalDate end = a.vips.get(lv);
			if (lv < 1 || lv >= VIP_REWARD.length || end == null || end.isBefore(today)) {
				msg = "您不是该等级会员";
			} else {
				reward = VIP_REWARD[lv];
			}
		}
		if (!msg.isEmpty()) {
			c.send(state("FreeChip", "1", msg), null);
			return;
		}
		a.handChip += reward;
		a.claimed.put(type, today);
		c.send(obj("Cmd", "FreeChip", "State", "0", "Msg", "领取成功", "Value", obj("HandChip", a.handChip + "")), null);
	}

	synchronized void disconnected(Connection c) {
		open.remove(c);
		if (c.user != null && connections.get(c.user) == c) {
			connections.remove(c.user);
			Room r = roomOf(c.user);
			if (r != null) {
				r.leave(c.user);
			}
		}
	}

	/** 一个客户端连接：读帧、交给handle，按同样的帧格式回写 */
	class Connection extends Thread {
		private final Socket socket;
		private final OutputStream out;
		String user;

		Connection(Socket socket) throws IOException {
			super("GameServer-client");
			setDaemon(true);
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		@Override
		public void run() {
			try {
				DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				byte[] head = new byte[10];
				while (true) {
					in.readFully(head);
					int size = littleEndian(head, 2), commandSize = littleEndian(head, 6);
					byte[] content = new byte[Math.max(size, 0)];
					in.readFully(content);
					handle(this, new String(content, 0, commandSize, StandardCharsets.UTF_8),
							Arrays.copyOfRange(content, commandSize, content.length));
				}
			} catch (IOException e) {
				// 连接断开
			} finally {
				close();
				disconnected(this);
			}
		}

		synchronized void send(Map<String, Object> msg, byte[] voice) {
			byte[] json = Json.write(msg).getBytes(StandardCharsets.UTF_8);
			int voiceLength = voice == null ? 0 : voice.length;
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			b.write(2); // Global.SOCKET_MSG_CLASS
			b.write(1); // Global.SOCKET_MSG_FLAG
			writeLittleEndian(b, json.length + voiceLength);
			writeLittleEndian(b, json.length);
			b.write(json, 0, json.length);
			if (voice != null) {
				b.write(voice, 0, voice.length);
			}
			try {
				out.write(b.toByteArray());
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// 已关闭
			}
		}
	}

	private static int littleEndian(byte[] b, int at) {
		return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
	}

	private static void writeLittleEndian(ByteArrayOutputStream b, int v) {
		b.write(v & 0xff);
		b.write((v >> 8) & 0xff);
		b.write((v >> 16) & 0xff);
		b.write((v >> 24) & 0xff);
	}
}
