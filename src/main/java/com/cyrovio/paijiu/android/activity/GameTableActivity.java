/*
 * Runs one room of a betting table where a banker plays against three doors, driven entirely by
 * socket packets. On create it asks the server for the room state, then TableBroadcast handles
 * each incoming Cmd (phase changes, bets, the deal, banker changes, chat, props) by updating
 * views, the per-round chip counters kept in fields, and the shared Global.userInfo. A one-second
 * TimeThread posts ticks to gameHandler, which runs the phase countdown on the main thread. The
 * phase code in timeStatus (1 wait, 2 idle, 3 bet, 4 opening) gates bet clicks and timer sounds. A
 * round goes BetTime, then Bet and UserBet packets that drop chip images and add to the totals,
 * then OpenCard that rolls dice, deals eight tiles and arms a delayed settlement banner, then
 * IdleTime that clears the table and logs the dealt tiles. Outgoing requests are JSON with a Cmd
 * and a stringified Parameter sent through SocketUtil; their answers come back through the
 * receiver, not as return values.
 */
package com.cyrovio.paijiu.android.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovio.framework.android.base.BaseActivity;
import com.cyrovio.framework.android.socket.SocketMessage;
import com.cyrovio.framework.android.socket.SocketUtil;
import com.cyrovio.framework.android.sound.BackGroundMusic;
import com.cyrovio.framework.android.sound.MySounds;
import com.cyrovio.framework.android.voicechat.VoiceMeter;
import com.cyrovio.paijiu.android.adapter.BankerAdapter;
import com.cyrovio.paijiu.android.adapter.UserBetInfoAdapter;
import com.cyrovio.paijiu.android.common.ChatFaceUtil;
import com.cyrovio.paijiu.android.common.GameTableUtils;
import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.android.entity.BetInfo;
import com.cyrovio.paijiu.android.entity.ChatMsgEntity;
import com.cyrovio.paijiu.android.entity.OtherUserInfo;
import com.cyrovio.paijiu.android.entity.Results;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天天牌九 游戏房间
 */
@SuppressLint({ "InflateParams", "HandlerLeak" })
public class GameTableActivity extends BaseActivity {

	private HorizontalScrollView hsview_history_play_ac, hsview_official_play_ac;
	private ImageButton ibon_greyten_play_ac, ibon_hundred_play_ac, ibon_thousand_play_ac,
			ibon_tenthousand_play_ac, ibon_hundredthousand_play_ac, ibon_million_play_ac,
			ibon_tenmilliion_play_ac;
	private ImageView iv_leftSlide_play_ac, iv_rightSlide_play_ac, iv_table_banker_tag,
			iv_bankerPicture_play_ac, iv_table_banker_vip_tag, iv_Banker_dianshu,
			iv_TIANMEN_dianshu, iv_CHUMEN_dianshu, iv_DIMEN_dianshu, iv_table_uservip_tag,
			iv_table_star1, iv_table_star2, iv_table_star3, iv_gametable_maike, iv_gametable_maike_wait;
	private TextView tv_bargainingChip_num_play_ac, tv_bankerNum_play_ac, tv_bankerName_play_ac,
			tv_official_play_ac, tv_userID_play_ac, tv_currentNum_play_ac, tv_CHUJIAO_num,
			tv_CHUMEN_num, tv_TIANMEN_num, tv_DIMEN_num, tv_QIAO_num, tv_DIJIAO_num, tv_countdown_play_new,
			tv_table_chip_win, tv_table_us_chumen, tv_table_us_tianmen, tv_table_us_dimen,
			tv_table_us_dijiao, tv_table_us_chujiao, tv_table_us_qiao, tv_TIANMENWin_play_ac,
			tv_DIMENWin_play_ac, tv_CHUMENWin_play_ac;
	private ImageView iv_table_bets, iv_userPicture_play_ac, iv_stagesPrompt_play_ac;
	private LinearLayout ll_history_play;
	private ImageButton ibon_toBeBanker_play_ac, ibon_strongBox_play_ac, ibon_tablePeople_play_ac,
			ibon_chat_play_ac, ibon_back_play_ac;
	private Button btn_game_banker_again, btn_game_banker_deal;
	private ListView lv_bankerList_play_ac;
	private GridView gv_game_table_banker;
	private MediaPlayer mMediaPlayer;
	// 声音
	private VoiceMeter mSensor;
	// Eight tile views: 1 to 4 take the first tile of banker, CHUMEN, TIANMEN and DIMEN, and 5 to
	// 8 take the second tile of the same seats, as sendAllDeck assigns them.
	private ImageView iv_ori_card_1, iv_ori_card_2, iv_ori_card_3, iv_ori_card_4, iv_ori_card_5,
			iv_ori_card_6, iv_ori_card_7, iv_ori_card_8;
	// The six tappable bet areas. Their click listeners send BetArea 1 CHUMEN, 2 CHUJIAO, 3
	// TIANMEN, 4 DIJIAO, 5 DIMEN and 6 QIAO, and setChipView and cleanBetChip use the same
	// numbers.
	private RelativeLayout ibon_CHUMEN_play_ac, ibon_QIAO_play_ac, ibon_CHUJIAO_play_ac,
			ibon_TIANMEN_play_ac, ibon_DIMEN_play_ac, ibon_DIJIAO_play_ac;
	// rl_game_table_fullscreen is the layer that receives dropped chip images, so clear() can
	// remove them all with removeAllViews; rl_anim_table carries the blinking result frame shown
	// at settlement.
	private RelativeLayout rl_game_table_fullscreen, rl_anim_table;
	private ImageView iv_game_table_ainm_type, gt_dice_left, gt_dice_right;
	private UserBetInfoAdapter mUserBetInfoAdapter;
	// Per-bettor totals shown only to the banker in gv_game_table_banker. A fresh list replaces it
	// at round end, on taking the seat, and after settlement.
	private ArrayList<BetInfo> mBetInfoList = new ArrayList<BetInfo>();
	private BankerAdapter mBankerAdapter;
	// Static so the chat screens can read the same list. Each accepted SendMsg is appended, and so
	// is each PushMessage that is actually shown. init() replaces it with an empty list each time
	// this screen is created.
	public static ArrayList<ChatMsgEntity> mChatMsgList;
	// Queue of users waiting to be banker: only entries with Current 0 that are not the system
	// banker. It stays null until a GetRoomData or ChangeBankerList reply builds it.
	private ArrayList<OtherUserInfo> mUserBankerInfoList;

	private TableBroadcast mTableBroadcast;

	// Tile names from the last OpenCard, split from IssueDeck on '-'. sendAllDeck and
	// addCardRecord read entries 0 to 7. It stays null until an opening is seen here, and IdleTime
	// skips the card record while it is null.
	private String[] mDeckStrs;
	private ImageView imageView;

	// Message codes for gameHandler. A timer tick comes from TimeThread, and showing or hiding the
	// microphone indicator comes from the voice recording thread and the touch handler.
	private static final int SET_TIME_CHANGE = 1;
	private static final int START_VOICE_CHAT = 2;
	private static final int CLOSE_VOICE_CHAT = 3;
	// True while this user sits as banker. It blocks bet clicks, switches settlement to the
	// banker's view, shows the per-bettor list, and makes the banker button send DownBanker.
	private boolean isBanker = false;

	// True while this user waits in the banker queue. Like isBanker, it makes the banker button
	// send DownBanker instead of UpBanker.
	private boolean isInBankerList = false;
	// Chip value that setBet sends. It starts at 100, and chipsEnlarge sets it to one of the seven
	// values from 10 to 10000000 during the betting phase.
	private int mChipSize = 100;
	// Gate for the cheer sound. A bet of 100000 or more plays it once and closes the gate; a short
	// thread reopens it after 4 seconds, and each BetTime also reopens it.
	private boolean soundBigChip = true;
	// Set when a short press opens the chat dialog. While it is true, SendMsg still stores the
	// message but shows no toast, and PushMessage returns before storing or showing anything.
	public static boolean chatflag = false;
	// "1" from OpenCard until the settlement banner first repeats, "0" otherwise. It is passed to
	// the room member list screen as an extra.
	private String cardOpening = "0";
	// Point image names computed by GameTableUtils.getNum for banker, CHUMEN, TIANMEN and DIMEN,
	// in that order. Only the second tile of each seat reveals one.
	private ArrayList<String> CardNameList;
	// Side of a placed chip image in dp. setChipView converts it to pixels so a chip stays inside
	// its bet area.
	private final float betChipImageSize_dip = 23;
	// Seconds left in the current phase. Phase commands set it, and each tick lowers it by one but
	// not below 0.
	private int time = 10;
	// Phase code: 1 wait, 2 idle, 3 bet, 4 opening. Bet clicks and chip highlighting act only at
	// 3, and the timer sounds in setTimes key off 3 and 4.
	private int timeStatus = 2;
	// Created on the main thread, so each message runs there. Background threads send it messages
	// instead of touching views themselves.
	private Handler gameHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == SET_TIME_CHANGE) {
				setTimes();
			} else if (msg.what == START_VOICE_CHAT) {
				iv_gametable_maike.setVisibility(View.VISIBLE);
				iv_gametable_maike_wait.setVisibility(View.VISIBLE);
				// Spins the waiting ring around its own centre, one turn every 500 ms, until
				// CLOSE_VOICE_CHAT clears the animation and hides both views.
				RotateAnimation animation = new RotateAnimation(0, 360,
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

				animation.setStartOffset(0);
				animation.setInterpolator(new LinearInterpolator());
				animation.setDuration(500);
				animation.setRepeatCount(RotateAnimation.INFINITE);
				iv_gametable_maike_wait.startAnimation(animation);
			} else if (msg.what == CLOSE_VOICE_CHAT) {
				iv_gametable_maike_wait.clearAnimation();
				iv_gametable_maike.setVisibility(View.GONE);
				iv_gametable_maike_wait.setVisibility(View.GONE);
			}
		};
	};

	// Order matters. Views are found before init() binds adapters and addListener() attaches
	// handlers, and the receiver is registered before GetRoomData is sent so the reply cannot
	// arrive unheard.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.table_game_again);
		findView();
		init();
		addListener();
		setUserInfo();
		RegisterBroadcast();

		/*
		 * 发送获取房间资料包
		 */
		try {
			// The server answers with Cmd GetRoomData, which TableBroadcast turns into banker, own
			// chips, phase, timer, history and banker queue.
			JSONObject parameterJo = new JSONObject();
			parameterJo.put("UserName", Global.userInfo.getUserName());
			parameterJo.put("RoomNum", Global.RoomNum);
			JSONObject cmdJo = new JSONObject();
			cmdJo.put("Cmd", "GetRoomData");
			cmdJo.put("Parameter", parameterJo.toString());
			SocketUtil.Send(SocketMessage.GetCmdMessage(cmdJo));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		BackGroundMusic.pauseMusic();
		// thisActivityAlive is a Boolean object that starts as null, so it must be set before
		// TimeThread starts; reading it unset would unbox null and throw. TimeThread and the deal
		// sound threads stop once onDestroy sets it false.
		thisActivityAlive = true;
		TimeThread timeThread = new TimeThread();
		timeThread.start();
		Global.isInTable = true;
	}

	/**
	 * 线程
	 */
	class TimeThread extends Thread {
		/**
		 * Posts one tick per second to gameHandler until thisActivityAlive turns false. The
		 * countdown itself runs in setTimes on the main thread, so this thread never touches
		 * views.
		 */
		@Override
		public void run() {
			try {
				while (thisActivityAlive) {
					Message msg = new Message();
					msg.what = SET_TIME_CHANGE;
					gameHandler.sendMessage(msg);
					sleep(1000);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	// 定义一个Boolean变量，判断此Activity是否存活
	private Boolean thisActivityAlive;

	@Override
	protected void onStop() {
		super.onStop();
	}

	// On teardown the tick loop ends within a second, the server is told the user left, the
	// receiver is removed and the player is freed.
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// this Activity is destroyed
		thisActivityAlive = false;

		// Sends OutRoom for this user and room. Any error while building or sending it is
		// swallowed so the rest of teardown still runs.
		JSONObject parameterJo = new JSONObject();
		try {
			parameterJo.put("UserName", Global.userInfo.getUserName());
			parameterJo.put("RoomNum", Global.RoomNum);
			JSONObject cmdJo = new JSONObject();
			cmdJo.put("Cmd", "OutRoom");
			cmdJo.put("Parameter", parameterJo.toString());
			SocketUtil.Send(SocketMessage.GetCmdMessage(cmdJo));
		} catch (Exception e) {
		}

		// Removes the receiver registered in onCreate, so later packets no longer reach views of a
		// destroyed screen, then releases the MediaPlayer created in init().
		unregisterReceiver(mTableBroadcast);
		mMediaPlayer.release();
	}

	// Refreshes the own-player panel on each return, so chip, rank or prop changes made on other
	// screens show here.
	@Override
	protected void onResume() {
		super.onResume();
		// 设置昵称、剩余筹码信息、头像等信息
		setUserInfo();
		Log.e("time", chatflag + "");
		// Global.volume holds the music level saved when a voice recording muted the stream. A
		// non-zero value is written back here in case the recording screen was left while muted.
		if (Global.volume != 0) {
			AudioManager mAudioManager;
			mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Global.volume, 0);
		}
	}

	// Binds each view field to the table_game_again layout. It must run before init() and
	// addListener(), which use these fields.
	private void findView() {
		iv_table_uservip_tag = (ImageView) findViewById(R.id.iv_table_uservip_tag);
		iv_table_star1 = (ImageView) findViewById(R.id.iv_table_star1);
		iv_table_star2 = (ImageView) findViewById(R.id.iv_table_star2);
		iv_table_star3 = (ImageView) findViewById(R.id.iv_table_star3);
		iv_gametable_maike = (ImageView) findViewById(R.id.iv_gametable_maike);
		iv_gametable_maike_wait = (ImageView) findViewById(R.id.iv_gametable_maike_wait);
		tv_table_us_dijiao = (TextView) findViewById(R.id.tv_table_us_dijiao);
		tv_table_us_chujiao = (TextView) findViewById(R.id.tv_table_us_chujiao);
		tv_table_us_chumen = (TextView) findViewById(R.id.tv_table_us_chumen);
		tv_table_us_tianmen = (TextView) findViewById(R.id.tv_table_us_tianmen);
		tv_table_us_dimen = (TextView) findViewById(R.id.tv_table_us_dimen);
		tv_table_us_qiao = (TextView) findViewById(R.id.tv_table_us_qiao);

		tv_table_chip_win = (TextView) findViewById(R.id.tv_table_chip_win);
		// 庄家点数
		iv_table_bets = (ImageView) findViewById(R.id.iv_table_bets);
		iv_TIANMEN_dianshu = (ImageView) findViewById(R.id.iv_tianmen_dianshu);
		iv_DIMEN_dianshu = (ImageView) findViewById(R.id.iv_dimen_dianshu);
		iv_Banker_dianshu = (ImageView) findViewById(R.id.iv_banker_dianshu);
		iv_CHUMEN_dianshu = (ImageView) findViewById(R.id.iv_chumen_dianshu);
		// 官品上下
		iv_leftSlide_play_ac = (ImageView) findViewById(R.id.iv_leftSlide_play_ac);
		iv_rightSlide_play_ac = (ImageView) findViewById(R.id.iv_rightSlide_play_ac);

		// 官品详情
		hsview_official_play_ac = (HorizontalScrollView) findViewById(R.id.hsview_official_play_ac);

		// 上庄列表
		gv_game_table_banker = (GridView) findViewById(R.id.gv_game_table_banker);
		btn_game_banker_again = (Button) findViewById(R.id.tv_game_banker_again);
		btn_game_banker_deal = (Button) findViewById(R.id.tv_game_banker_deal);

		// 其他控件
		ibon_back_play_ac = (ImageButton) findViewById(R.id.ibon_back_play_ac);
		ibon_strongBox_play_ac = (ImageButton) findViewById(R.id.ibon_strongBox_play_ac);
		ibon_tablePeople_play_ac = (ImageButton) findViewById(R.id.ibon_tablePeople_play_ac);
		ibon_chat_play_ac = (ImageButton) findViewById(R.id.ibon_chat_play_ac);
		ibon_toBeBanker_play_ac = (ImageButton) findViewById(R.id.ibon_toBeBanker_play);

		// 用户&&庄家信息
		iv_userPicture_play_ac = (ImageView) findViewById(R.id.iv_userPicture_play_ac);
		iv_bankerPicture_play_ac = (ImageView) findViewById(R.id.iv_bankerPicture_play);
		iv_table_banker_vip_tag = (ImageView) findViewById(R.id.iv_table_banker_vip_tag);
		// 游戏区下注
		tv_CHUJIAO_num = (TextView) findViewById(R.id.tv_CHUJIAO_num);
		tv_CHUMEN_num = (TextView) findViewById(R.id.tv_CHUMEN_num);
		tv_TIANMEN_num = (TextView) findViewById(R.id.tv_TIANMEN_num);
		tv_DIMEN_num = (TextView) findViewById(R.id.tv_DIMEN_num);
		tv_QIAO_num = (TextView) findViewById(R.id.tv_QIAO_num);
		tv_DIJIAO_num = (TextView) findViewById(R.id.tv_DIJIAO_num);

		tv_currentNum_play_ac = (TextView) findViewById(R.id.tv_currentNum_play_ac);
		tv_userID_play_ac = (TextView) findViewById(R.id.tv_userID_play_ac);
		tv_bargainingChip_num_play_ac = (TextView) findViewById(R.id.tv_bargainingChip_num_play_ac);
		tv_official_play_ac = (TextView) findViewById(R.id.tv_official_play_ac);
		tv_bankerName_play_ac = (TextView) findViewById(R.id.tv_bankerName_play_ac);
		tv_bankerNum_play_ac = (TextView) findViewById(R.id.tv_bankerNum_play_ac);

		// 筹码
		ibon_greyten_play_ac = (ImageButton) findViewById(R.id.ibon_greyten_play_ac);
		ibon_hundred_play_ac = (ImageButton) findViewById(R.id.ibon_hundred_play_ac);
		ibon_thousand_play_ac = (ImageButton) findViewById(R.id.ibon_thousand_play_ac);
		ibon_tenthousand_play_ac = (ImageButton) findViewById(R.id.ibon_tenthousand_play_ac);
		ibon_hundredthousand_play_ac = (ImageButton) findViewById(R.id.ibon_hundredthousand_play_ac);
		ibon_million_play_ac = (ImageButton) findViewById(R.id.ibon_million_play_ac);
		ibon_tenmilliion_play_ac = (ImageButton) findViewById(R.id.ibon_tenmilliion_play_ac);

		// 历史记录
		hsview_history_play_ac = (HorizontalScrollView) findViewById(R.id.hsview_history_play_ac);
		ll_history_play = (LinearLayout) findViewById(R.id.ll_history_play);

		// 当前阶段显示
		iv_stagesPrompt_play_ac = (ImageView) findViewById(R.id.iv_stagesPrompt_play_ac);
		tv_countdown_play_new = (TextView) findViewById(R.id.tv_countdown_play_ac);

		// 投注区
		ibon_CHUMEN_play_ac = (RelativeLayout) findViewById(R.id.ibon_CHUMEN_play_ac);
		ibon_QIAO_play_ac = (RelativeLayout) findViewById(R.id.ibon_QIAO_play_ac);
		ibon_CHUJIAO_play_ac = (RelativeLayout) findViewById(R.id.ibon_CHUJIAO_play_ac);
		ibon_TIANMEN_play_ac = (RelativeLayout) findViewById(R.id.ibon_TIANMEN_play_ac);
		ibon_DIMEN_play_ac = (RelativeLayout) findViewById(R.id.ibon_DIMEN_play_ac);
		ibon_DIJIAO_play_ac = (RelativeLayout) findViewById(R.id.ibon_DIJIAO_play_ac);
		rl_game_table_fullscreen = (RelativeLayout) findViewById(R.id.rl_game_table_fullscreen);
		rl_anim_table = (RelativeLayout) findViewById(R.id.rl_game_table_ainm);
		iv_game_table_ainm_type = (ImageView) findViewById(R.id.iv_game_table_ainm_type);

		tv_CHUMENWin_play_ac = (TextView) findViewById(R.id.tv_CHUMENWin_play_ac);
		tv_TIANMENWin_play_ac = (TextView) findViewById(R.id.tv_TIANMENWin_play_ac);
		tv_DIMENWin_play_ac = (TextView) findViewById(R.id.tv_DIMENWin_play_ac);

		// 发牌
		iv_ori_card_1 = (ImageView) findViewById(R.id.iv_ori_card);
		iv_ori_card_2 = (ImageView) findViewById(R.id.iv_ori_card_two);
		iv_ori_card_3 = (ImageView) findViewById(R.id.iv_ori_card_three);
		iv_ori_card_4 = (ImageView) findViewById(R.id.iv_ori_card_four);
		iv_ori_card_5 = (ImageView) findViewById(R.id.iv_ori_card_five);
		iv_ori_card_6 = (ImageView) findViewById(R.id.iv_ori_card_six);
		iv_ori_card_7 = (ImageView) findViewById(R.id.iv_ori_card_seven);
		iv_ori_card_8 = (ImageView) findViewById(R.id.iv_ori_card_eight);

		gt_dice_left = (ImageView) findViewById(R.id.gt_dice_left);// 骰子
		gt_dice_right = (ImageView) findViewById(R.id.gt_dice_right);

		lv_bankerList_play_ac = (ListView) findViewById(R.id.lv_bankerList_play_ac);
	}

	/**
	 * 初始化
	 */
	private void init() {
		// BankerAdapter receives mUserBankerInfoList before any reply has built it. Later replies
		// hand the built list over through update().
		mMediaPlayer = new MediaPlayer();
		mSensor = new VoiceMeter();
		mUserBetInfoAdapter = new UserBetInfoAdapter(this, mBetInfoList);
		gv_game_table_banker.setAdapter(mUserBetInfoAdapter);
		// A new list each time the screen is created, so chat kept from an earlier visit to a room
		// is dropped.
		mChatMsgList = new ArrayList<ChatMsgEntity>();
		mBankerAdapter = new BankerAdapter(this, mUserBankerInfoList);
		lv_bankerList_play_ac.setAdapter(mBankerAdapter);
	}

	/**
	 * 设置个人信息
	 */
	private void setUserInfo() {
		// 设置头象信息
		if (Global.userInfo.getDisplayPicture() == null) {
			// Fills the own-player panel from Global.userInfo. With no picture name a default
			// background is used. In either branch an active prop is drawn as the image on top of
			// the picture, using the drawable id saved in propsType.
			iv_userPicture_play_ac.setBackgroundResource(R.drawable.cd_men_zero);
			if (Global.userInfo.getIsHaveProps()) {
				iv_userPicture_play_ac.setImageResource(Global.userInfo.getPropsType());
			}
		} else {
			// Resolves the stored picture name to a drawable id at run time, looking it up by name
			// in the drawable resources.
			int id = getResources().getIdentifier(Global.userInfo.getDisplayPicture(), "drawable",
					"com.cyrovio.paijiu.android.activity");

			iv_userPicture_play_ac.setBackgroundResource(id);
			if (Global.userInfo.getIsHaveProps()) {
				iv_userPicture_play_ac.setImageResource(Global.userInfo.getPropsType());
			}
		}

		// 昵称
		tv_userID_play_ac.setText(Global.userInfo.getNickName());

		// Hand chips are shown through Global.getChipDisplayString, the same formatter used for
		// every chip label on this screen.
		tv_bargainingChip_num_play_ac.setText(Global.getChipDisplayString(Global.userInfo
				.getHandChip()));

		String rank = Global.getRank(Global.userInfo.getRankValue());
		tv_official_play_ac.setText(rank);
		// 头像上VIP图标
		String vipLv = Global.userInfo.getVipLv();
		// Global.getVipPic returns -1 when there is no badge, which hides the VIP tag instead of
		// showing a stale one.
		int vipLvId = Global.getVipPic(vipLv);
		if (vipLvId != -1) {
			iv_table_uservip_tag.setVisibility(View.VISIBLE);
			iv_table_uservip_tag.setImageResource(vipLvId);
		} else {
			iv_table_uservip_tag.setVisibility(View.GONE);
		}

	}

	/**
	 * 注册广播
	 */
	private void RegisterBroadcast() {
		// Listens for the action on which the socket layer rebroadcasts received packets. Each
		// packet arrives as JSON text in the "content" extra.
		mTableBroadcast = new TableBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cyrovio.paijiu.socket.receive");
		registerReceiver(mTableBroadcast, filter);
	}

	/**
	 * 设置时间
	 * 
	 */
	private void setTimes() {
		// Runs on each tick and once right after GetRoomData. Sounds key off the value before it
		// is lowered. Example: BetTime sets time to 15, the next tick plays the bet start sound
		// and shows 14, and at time 4 the countdown sound plays and 3 is shown. In phase 4 the
		// dice sound plays at 20, the value OpenCard sets.
		if (timeStatus == 3) {
			if (time == 15) {
				MySounds.getInstance().play(R.raw.beginbet, 3);
			}
			if (time == 4) {
				MySounds.getInstance().play(R.raw.timing, 3);
			}
		}
		if (timeStatus == 4) {
			if (time == 20) {
				MySounds.getInstance().play(R.raw.dice);
			}
		}
		// Clamped so a phase that outlasts its timer keeps showing 0, not a negative count.
		time--;
		if (time < 0) {
			time = 0;
		}
		tv_countdown_play_new.setText(time + "");
	}

	/**
	 * 桌面广播接收
	 */
	class TableBroadcast extends BroadcastReceiver {

		/**
		 * Handles one server packet per call. The Cmd field picks which block below runs; the
		 * blocks are separate ifs, but one packet carries one Cmd, so only one block matches. Any
		 * JSON, parse or lookup error thrown inside is caught at the end and printed, so a bad
		 * packet leaves the screen running.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String content = intent.getStringExtra("content");
			try {
				JSONObject contentJson = new JSONObject(content);
				String cmd = contentJson.getString("Cmd");
				// Room snapshot on entry: the sitting banker, this user's own chips, the phase and
				// time left, past door results and the banker queue.
				if ("GetRoomData".equals(cmd)) {
					String value = contentJson.getString("Value");
					JSONObject valueJSON = new JSONObject(value);
					String bankerName = valueJSON.getString("UserName");
					String bankerNickName = valueJSON.getString("NickName");
					OtherUserInfo mBankerInfo = new OtherUserInfo();

					mBankerInfo.setUserName(valueJSON.getString("UserName"));
					mBankerInfo.setNickName(valueJSON.getString("NickName"));
					mBankerInfo.setDisplayPicture(valueJSON.getString("DisplayPicture"));

					mBankerInfo.setHandChip(valueJSON.getInt("HandChip"));
					mBankerInfo.setGlamour(valueJSON.getInt("Glamour"));
					mBankerInfo.setRankValue(valueJSON.getInt("RankValue"));
					mBankerInfo.setVipLv(valueJSON.getString("VipLv"));
					// OwnHandChip is this user's chip count, while HandChip above belongs to the
					// banker.
					Global.userInfo.setHandChip(valueJSON.getInt("OwnHandChip"));

					tv_bargainingChip_num_play_ac.setText(Global.getChipDisplayString(Global.userInfo
							.getHandChip()));

					// The reserved name "System" marks the system banker, shown with an infinity
					// count, the default banker picture and no VIP tag.
					if (bankerName.equals("System")) {
						mBankerInfo.setIsSystemBanker(1);
						tv_bankerName_play_ac.setText("系统坐庄");
						tv_bankerNum_play_ac.setText("∞");

						iv_bankerPicture_play_ac.setBackgroundResource(R.drawable.cd_banker);
						iv_table_banker_vip_tag.setVisibility(View.GONE);
					} else {
						mBankerInfo.setIsSystemBanker(0);
						if (bankerName.equals(Global.userInfo.getUserName())) {
							isBanker = true;
							isInBankerList = false;
							ibon_toBeBanker_play_ac
									.setBackgroundResource(R.drawable.gt_btnrequestnotbanker);
						}
						tv_bankerName_play_ac.setText(bankerNickName);
						tv_bankerNum_play_ac.setText(Global.getChipDisplayString(valueJSON
								.getInt("HandChip")));
						int id = getResources().getIdentifier(
								valueJSON.getString("DisplayPicture"), "drawable",
								"com.cyrovio.paijiu.android.activity");

						iv_bankerPicture_play_ac.setBackgroundResource(id);

						int vipId = Global.getVipPic(mBankerInfo.getVipLv());
						if (vipId == -1) {
							iv_table_banker_vip_tag.setVisibility(View.GONE);
						} else {
							iv_table_banker_vip_tag.setVisibility(View.VISIBLE);
							iv_table_banker_vip_tag.setBackgroundResource(vipId);
						}
					}

					// The banker's info rides on the picture view's tag. OpenCard, the settlement
					// banner, changeBanker and the picture click all read it from there.
					iv_bankerPicture_play_ac.setTag(mBankerInfo);

					// Own-banker layout: the per-bettor grid shows, the rank slider and its arrows
					// hide, the banker tag shows, and the button offers stepping down.
					if (mBankerInfo.getUserName().equals(Global.userInfo.getUserName())) {
						isBanker = true;
						isInBankerList = false;
						gv_game_table_banker.setVisibility(View.VISIBLE);
						iv_leftSlide_play_ac.setVisibility(View.INVISIBLE);
						iv_rightSlide_play_ac.setVisibility(View.INVISIBLE);
						hsview_official_play_ac.setVisibility(View.INVISIBLE);
						iv_table_banker_tag = (ImageView) findViewById(R.id.iv_table_banker_tag);
						iv_table_banker_tag.setVisibility(View.VISIBLE);

						ibon_toBeBanker_play_ac
								.setBackgroundResource(R.drawable.gt_btnrequestnotbanker);
					}

					// Example: a Time of "1" becomes 4, so the immediate setTimes() below shows 3
					// instead of nearly nothing. Values of 3 or more are used as sent.
					time = Integer.parseInt(valueJSON.getString("Time"));

					if (time < 3) {
						time = time + 3;
					}
					// Only Wait, Idle and Bet are mapped. Any other status, such as entering
					// during an opening, leaves timeStatus, the stage image and the chip buttons
					// as they were.
					String TimeStatus = valueJSON.getString("TimeStatus");
					if (TimeStatus.equals("Wait")) {
						setChipDisable();
						// 等待开始
						timeStatus = 1;
						iv_stagesPrompt_play_ac.setBackgroundResource(R.drawable.gt_time_wait);
					} else if (TimeStatus.equals("Idle")) {
						setChipDisable();
						// 空闲时间
						timeStatus = 2;
						iv_stagesPrompt_play_ac.setBackgroundResource(R.drawable.gt_time_free);
					} else if (TimeStatus.equals("Bet")) {
						setChipEnable();
						// 下注时间
						timeStatus = 3;
						iv_stagesPrompt_play_ac.setBackgroundResource(R.drawable.gt_time_bet);
					}
					setTimes();

					String arrayString = valueJSON.getString("RoomRecord");
					JSONArray arrayjson = new JSONArray(arrayString);
					// One Results object is reused for every row. That works because addHistory
					// reads the three flags at once and keeps nothing.
					Results result = new Results();
					for (int i = 0; i < arrayjson.length(); i++) {
						JSONObject resultJson = arrayjson.getJSONObject(i);

						result.setEarlyDoor(resultJson.getInt("EarlyDoor"));
						result.setSkyDoor(resultJson.getInt("SkyDoor"));
						result.setEndDoor(resultJson.getInt("EndDoor"));
						addHistory(result);
					}

					mUserBankerInfoList = new ArrayList<OtherUserInfo>();
					String bankerstring = valueJSON.getString("BankerList");
					JSONArray bankerArray = new JSONArray(bankerstring);
					for (int i = 0; i < bankerArray.length(); i++) {
						JSONObject bankerJson = bankerArray.getJSONObject(i);
						OtherUserInfo bankerInfo = new OtherUserInfo();

						bankerInfo.setCurrent(bankerJson.getInt("Current"));
						bankerInfo.setUserName(bankerJson.getString("UserName"));
						bankerInfo.setNickName(bankerJson.getString("NickName"));
						bankerInfo.setIsSystemBanker(bankerJson.getInt("IsSystemBanker"));
						bankerInfo.setHandChip(bankerJson.getInt("HandChip"));
						bankerInfo.setCurrent(bankerJson.getInt("Current"));
						bankerInfo.setDisplayPicture(bankerJson.getString("DisplayPicture"));
						bankerInfo.setRankValue(bankerJson.getInt("RankValue"));
						bankerInfo.setGlamour(bankerJson.getInt("Glamour"));
						// Only real users still waiting (Current 0) go into the queue. The sitting
						// banker and the system banker are left out of the list.
						if (bankerInfo.GetIsSystemBanker() == 0 && bankerInfo.getCurrent() == 0) {
							mUserBankerInfoList.add(bankerInfo);
						}
					}

					mBankerAdapter.update(mUserBankerInfoList);
				}

				// End of a round. The table is cleared, the timer set to 10 in the idle phase, the
				// history strip trimmed, and the tiles of the last opening added to the record
				// table.
				if ("IdleTime".equals(cmd)) {
					// 空闲时间
					// 下注金额消失
					if (isBanker) {
						// The banker trades the bet total for the shuffle and continue buttons and
						// starts a fresh per-bettor list for the next round.
						tv_currentNum_play_ac.setVisibility(View.GONE);
						iv_table_bets.setVisibility(View.GONE);
						btn_game_banker_again.setVisibility(View.VISIBLE);
						btn_game_banker_deal.setVisibility(View.VISIBLE);
						mBetInfoList = new ArrayList<BetInfo>();
					}
					clear();
					iv_stagesPrompt_play_ac.setBackgroundResource(R.drawable.gt_time_free);
					time = 10;
					timeStatus = 2;
					tv_countdown_play_new.setText("10");
					// Drops the oldest entry once the strip holds 30 or more. The entry for the
					// round just played was already added in the banner's first repeat.
					if (ll_history_play.getChildCount() >= 30) {
						ll_history_play.removeViewAt(0);
					}
					// No opening has been seen since entering the room, so there are no tiles to
					// record. The return ends this packet's handling.
					if (mDeckStrs == null) {
						return;
					}
					addCardRecord(mDeckStrs, shaizione, shaizitwo);
				}

				// Start of betting. Chips light up, bets open through timeStatus 3, and the timer
				// runs from 15.
				if ("BetTime".equals(cmd)) {
					// 下底注时间
					setChipEnable();
					soundBigChip = true;
					// Restores the bet total and bet icon if the banker layout had hidden them,
					// and hides the banker's round buttons.
					if (tv_currentNum_play_ac.getVisibility() == View.GONE) {
						tv_currentNum_play_ac.setVisibility(View.VISIBLE);
						iv_table_bets.setVisibility(View.VISIBLE);
						btn_game_banker_again.setVisibility(View.GONE);
						btn_game_banker_deal.setVisibility(View.GONE);
					}

					iv_stagesPrompt_play_ac.setBackgroundResource(R.drawable.gt_time_bet);
					tv_countdown_play_new.setText("15");
					time = 15;
					timeStatus = 3;
				}

				// Reply to this user's own setBet. On State "0" the stake is taken off the local
				// count at once, and settlement later adds back the gross payout. Example: a hand
				// of 5000 and a bet of 1000 leave 4000. A stake above the hand shows a toast and
				// changes nothing. Any other State shows the server's Msg.
				if ("Bet".equals(cmd)) {
					String state = contentJson.getString("State");
					if (state.equals("0")) {
						String value = contentJson.getString("Value");
						JSONObject valueJson = new JSONObject(value);
						int mBetChip = valueJson.getInt("Chip");
						chipnum = Global.userInfo.getHandChip();
						chipnum = chipnum - mBetChip;
						if (chipnum < 0) {
							showToast("筹码不够");
							return;
						}
						Global.userInfo.setHandChip(chipnum);
						tv_bargainingChip_num_play_ac.setText(Global.getChipDisplayString(chipnum));
					} else {
						showToast(contentJson.getString("Msg"));
					}
				}

				// Broadcast of any player's bet, this user's included. It drops the chip image and
				// raises the totals, and for the banker it also updates the per-bettor list.
				if ("UserBet".equals(cmd)) {
					String value = contentJson.getString("Value");

					JSONObject valueJsonObject = new JSONObject(value);
					String userName = valueJsonObject.getString("UserName");
					int newChip = valueJsonObject.getInt("Chip");
					int newBetArea = valueJsonObject.getInt("Location");
					// 下注用户的剩余筹码
					int nowUserHandChip = valueJsonObject.getInt("HandChip");
					String picture = valueJsonObject.getString("DisplayPicture");
					String nickName = valueJsonObject.getString("NickName");
					setChipView(userName, newChip, newBetArea, nowUserHandChip);

					if (isBanker) {
						setBankerBetInfo(userName, newChip, nowUserHandChip, picture, nickName);
					}
				}

				// Starts the opening phase: the dice roll, an eight-tile deal paced by the dice
				// sum, the banker's chip change, and the settlement banner that appears about 9
				// seconds later.
				if ("OpenCard".equals(cmd)) {
					setChipDisable();
					cardOpening = "1";
					String value = contentJson.getString("Value");
					JSONObject valueJSON = new JSONObject(value);
					// 开牌
					iv_stagesPrompt_play_ac.setBackgroundResource(R.drawable.gt_time_begin);
					time = 20;
					timeStatus = 4;
					tv_countdown_play_new.setText("20");

					String shaizi1 = valueJSON.getString("ShaiZi1");
					String shaizi2 = valueJSON.getString("ShaiZi2");
					// Kept in fields because sendAllDeck uses the dice sum now, and addCardRecord
					// needs it again at the next IdleTime.
					shaizione = Integer.parseInt(shaizi1);
					shaizitwo = Integer.parseInt(shaizi2);
					animation_dice_left(shaizi1);
					animation_dice_right(shaizi2);

					String issueDeck = valueJSON.getString("IssueDeck");
					// IssueDeck must hold at least eight names separated by '-', because indexes 0
					// to 7 are read.
					mDeckStrs = issueDeck.split("-");
					CardNameList = GameTableUtils.getNum(mDeckStrs, shaizione, shaizitwo);
					sendAllDeck(mDeckStrs);
					// 庄闲通赔
					String worLRecord = valueJSON.getString("WorLRecord");
					// WorLRecord holds three "0"/"1" flags for EarlyDoor, SkyDoor and EndDoor. The
					// banner images, the chip slides and the payout all read them in that order.
					final String[] strs = worLRecord.split("-");
					OtherUserInfo nUserInfo = (OtherUserInfo) iv_bankerPicture_play_ac.getTag();
					int bankerChip = valueJSON.getInt("BankerChip");
					// Difference between the banker's new and old chips. changeBanker subtracts it
					// so the banker count does not reveal the result before the banner, and the
					// banner's first repeat resets it to 0. Example: 50000 before and 47000 after
					// gives -3000.
					bankerChangeChip = bankerChip - nUserInfo.getHandChip();
					nUserInfo.setHandChip(bankerChip);
					iv_bankerPicture_play_ac.setTag(nUserInfo);
					set_animation(strs, bankerChangeChip);

					// Held until the banner's first repeat adds it to the history strip, so the
					// strip changes when the result shows, not when the tiles are dealt.
					mResults = new Results();
					mResults.setEarlyDoor(Integer.parseInt(strs[0]));
					mResults.setSkyDoor(Integer.parseInt(strs[1]));
					mResults.setEndDoor(Integer.parseInt(strs[2]));
				}

				// Chat line from any player, voice messages included. The voice file path comes as
				// a separate "voicefile" extra on the broadcast.
				if ("SendMsg".equals(cmd)) {
					String parString = contentJson.getString("Parameter");
					JSONObject parJson = new JSONObject(parString);
					// A State field in the parameters marks a refusal of this user's own message,
					// not a chat line, so nothing is stored.
					if (parJson.has("State")) {
						showToast("对不起，您的魅力为负，不能发言");
						return;
					}
					ChatMsgEntity chatMsg = new ChatMsgEntity();
					chatMsg.setUserName(parJson.getString("UserName"));
					chatMsg.setNickName(parJson.getString("NickName"));
					chatMsg.setDisplayPicture(parJson.getString("DisplayPicture"));
					chatMsg.setContent(parJson.getString("Content"));
					chatMsg.setHandChip(parJson.getInt("HandChip"));
					chatMsg.setGlamour(parJson.getInt("Glamour"));
					chatMsg.setRankValue(parJson.getInt("RankValue"));
					chatMsg.setVoicefile(intent.getStringExtra("voicefile"));
					mChatMsgList.add(chatMsg);

					// While the chat dialog is open the line is only stored, for that dialog to
					// list.
					if (chatflag) {
						return;
					}
					if (Global.isActive) {
						SharedPreferences sp = getSharedPreferences(Global.PROJECTNAME, MODE_PRIVATE);
						// OpenChat and OpenVoice default to true when they were never saved, so
						// toasts and voice playback are on by default.
						if (!sp.getBoolean("OpenChat", true)) {
							return;
						}

						SpannableString span = ChatFaceUtil.getInstance().getExpressionString(
								GameTableActivity.this, chatMsg.getContent());
						CharSequence msg = new SpannableStringBuilder(chatMsg.getNickName() + ":").append(span);
						String voicefile = intent.getStringExtra("voicefile");
						// For a voice message the toast text is replaced by a notice, and the file
						// is played below only if OpenVoice is on.
						if (voicefile != null) {
							msg = chatMsg.getNickName() + "发来一段语音";
						}
						Toast toast = Toast.makeText(GameTableActivity.this, msg, 1000);

						// 目标SDK 30起文字Toast的getView()为null：自建显示文字的View
						TextView tView = new TextView(GameTableActivity.this);
						tView.setText(msg);
						tView.setBackgroundResource(R.drawable.chatfrom_bg);
						toast.setGravity(Gravity.BOTTOM | Gravity.LEFT, dip2px(40), dip2px(80));
						toast.setView(tView);
						toast.show();
						if (voicefile != null) {
							if (sp.getBoolean("OpenVoice", true)) {
								playMusic(voicefile);
							}
						}
					}
				}

				// Server push. Unlike SendMsg, it is stored in the chat list only when it is also
				// shown, so with chatflag set or the app inactive it is neither shown nor kept.
				if ("PushMessage".equals(cmd)) {
					if (chatflag) {
						return;
					}
					if (Global.isActive) {
						String value = contentJson.getString("Value");
						SpannableString span = ChatFaceUtil.getInstance().getExpressionString(
								GameTableActivity.this, value);

						// Tints the whole message red, after face codes have been turned into
						// images.
						span.setSpan(new ForegroundColorSpan(Color.RED), 0, span.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						Toast toast = Toast.makeText(GameTableActivity.this, span, 1000);
						// 目标SDK 30起文字Toast的getView()为null：自建显示文字的View
						TextView tView = new TextView(GameTableActivity.this);
						tView.setText(span);
						tView.setBackgroundResource(R.drawable.chatfrom_bg);
						toast.setGravity(Gravity.BOTTOM | Gravity.LEFT, dip2px(40), dip2px(80));
						toast.setView(tView);
						toast.show();

						// Stored as a chat entry from the system account, so the chat screen lists
						// pushes together with chat lines.
						ChatMsgEntity chatMsg = new ChatMsgEntity();
						chatMsg.setUserName("System");
						chatMsg.setNickName("天天牌九");
						chatMsg.setDisplayPicture("cd_banker");
						chatMsg.setContent(value);
						chatMsg.setHandChip(0);
						chatMsg.setGlamour(0);
						chatMsg.setRankValue(0);
						chatMsg.setVoicefile(null);
						mChatMsgList.add(chatMsg);
					}
				}

				// State 0 means this user joined the banker queue, and the button then offers
				// cancelling. Any other State shows the server's Msg.
				if ("UpBanker".equals(cmd)) {
					int state = contentJson.getInt("State");
					if (state == 0) {
						isInBankerList = true;
						ibon_toBeBanker_play_ac.setBackgroundResource(R.drawable.gt_btncancelbanker);

					} else {
						showToast(contentJson.getString("Msg"));
					}
				}

				// State 0 means this user left the queue or the seat. State 1 shows the server's
				// reason. Other values are ignored.
				if ("DownBanker".equals(cmd)) {
					int state = contentJson.getInt("State");
					switch (state) {
					case 0:
						isInBankerList = false;
						ibon_toBeBanker_play_ac.setBackgroundResource(R.drawable.gt_btnrequestbanker);
						break;
					case 1:
						showToast(contentJson.getString("Msg"));
						break;

					default:
						break;
					}
				}

				// Full replacement of the queue. Both own-role flags are reset and recomputed from
				// the entries, and the entry with Current 1 is the sitting banker passed to
				// changeBanker.
				if ("ChangeBankerList".equals(cmd)) {

					mUserBankerInfoList = new ArrayList<OtherUserInfo>();

					String mStr = contentJson.getString("Value");
					JSONArray valueArr = new JSONArray(mStr);
					isInBankerList = false;
					isBanker = false;
					for (int i = 0; i < valueArr.length(); i++) {
						OtherUserInfo mBankerInfo = new OtherUserInfo();
						JSONObject vJson = valueArr.getJSONObject(i);
						int current = vJson.getInt("Current");
						int isSystemBanker = vJson.getInt("IsSystemBanker");
						String newUserName = vJson.getString("UserName");
						String newNickName = vJson.getString("NickName");
						String newDisPicture = vJson.getString("DisplayPicture");
						int newHandChip = vJson.getInt("HandChip");
						int rankValue = vJson.getInt("RankValue");
						int glamour = vJson.getInt("Glamour");
						// VIP
						String VipLv = vJson.getString("Vip");

						mBankerInfo.setCurrent(current);
						mBankerInfo.setIsSystemBanker(isSystemBanker);
						mBankerInfo.setUserName(newUserName);
						mBankerInfo.setNickName(newNickName);
						mBankerInfo.setDisplayPicture(newDisPicture);
						mBankerInfo.setHandChip(newHandChip);
						mBankerInfo.setRankValue(rankValue);
						mBankerInfo.setGlamour(glamour);
						mBankerInfo.setVipLv(VipLv);
						if (newUserName.equals(Global.userInfo.getUserName())) {
							if (current == 1) {
								isBanker = true;
							} else {
								isInBankerList = true;
							}
						}

						// Current 0 entries are queued users, and system entries are skipped.
						// Current 1 is the sitting banker. Other values are ignored.
						switch (current) {
						case 0:
							if (isSystemBanker == 0) {
								mUserBankerInfoList.add(mBankerInfo);
							}
							break;
						case 1:
							changeBanker(mBankerInfo);
							break;
						default:
							break;
						}
					}

					// The button image follows the recomputed role: sitting banker, queued, or
					// neither.
					if (isBanker) {
						ibon_toBeBanker_play_ac.setBackgroundResource(R.drawable.gt_btnrequestnotbanker);
					} else if (isInBankerList) {
						ibon_toBeBanker_play_ac.setBackgroundResource(R.drawable.gt_btncancelbanker);
					} else {
						ibon_toBeBanker_play_ac.setBackgroundResource(R.drawable.sty_bon_banker);
					}

					mBankerAdapter.update(mUserBankerInfoList);

				}

				// On success a fixed 10000 chips are taken off the local hand count, without
				// waiting for a new figure from the server.
				if ("Kicking".equals(cmd)) {
					String state = contentJson.getString("State");
					if (state.equals("0")) {
						int nowHandChip = Global.userInfo.getHandChip() - 10000;
						Global.userInfo.setHandChip(nowHandChip);
						tv_bargainingChip_num_play_ac.setText(Global.getChipDisplayString(nowHandChip));
					}
				}

				// This user was removed from the room. The server's text is shown, and finish()
				// leads to onDestroy, which sends OutRoom.
				if ("BeKicking".equals(cmd)) {
					String value = contentJson.getString("Value");
					showToast(value);
					finish();
				}

				// Reply to the banker's reshuffle button. Success hides the banker's two round
				// buttons and shows the bet total again.
				if ("XiPai".equals(cmd)) {
					String state = contentJson.getString("State");
					String msg = contentJson.getString("Msg");
					if (state.equals("0")) {
						btn_game_banker_again.setVisibility(View.GONE);
						btn_game_banker_deal.setVisibility(View.GONE);
						tv_currentNum_play_ac.setVisibility(View.VISIBLE);
						iv_table_bets.setVisibility(View.VISIBLE);
						showToast("重新洗牌");
					} else {
						showToast(msg);
					}
				}

				// Reply to the banker's continue button, with the same layout change as a
				// reshuffle.
				if ("ContinueCard".equals(cmd)) {
					String state = contentJson.getString("State");
					String msg = contentJson.getString("Msg");
					if (state.equals("0")) {
						btn_game_banker_again.setVisibility(View.GONE);
						btn_game_banker_deal.setVisibility(View.GONE);
						tv_currentNum_play_ac.setVisibility(View.VISIBLE);
						iv_table_bets.setVisibility(View.VISIBLE);
						showToast("继续发牌");
					} else {
						showToast(msg);
					}
				}

				/**
				 * 道具
				 */
				if ("Props".equals(cmd)) {
					// Reply to this user sending a prop. On State "0" the server's new chip count
					// replaces the local one.
					String state = contentJson.getString("State");
					if (state.equals("0")) {
						String value = contentJson.getString("Value");
						JSONObject vJson = new JSONObject(value);
						int nowHandChip = vJson.getInt("HandChip");
						Global.userInfo.setHandChip(nowHandChip);
						tv_bargainingChip_num_play_ac.setText(Global.getChipDisplayString(nowHandChip));
					}
				}

				/**
				 * 道具
				 */
				if ("BeProps".equals(cmd)) {
					// Another player used a prop on this user. The sender is stored for the avatar
					// dialog, glamour is updated, and the avatar overlay and blinking stars follow
					// the prop type.
					String state = contentJson.getString("State");
					if (state.equals("0")) {
						String value = contentJson.getString("Value");
						System.out.println(value);
						JSONObject vJson = new JSONObject(value);
						String targetNickName = vJson.getString("TargetNickName");
						String targetUserName = vJson.getString("TargetUserName");
						String targetDisplayPicture = vJson.getString("TargetDisplayPicture");
						String targetHandChip = vJson.getString("TargetHandChip");
						String targetGlamour = vJson.getString("TargetGlamour");
						String targetRankValue = vJson.getString("TargetRankValue");
						OtherUserInfo theUserGiveYouProp = new OtherUserInfo();
						theUserGiveYouProp.setUserName(targetUserName);
						theUserGiveYouProp.setNickName(targetNickName);
						theUserGiveYouProp.setDisplayPicture(targetDisplayPicture);
						theUserGiveYouProp.setHandChip(Integer.parseInt(targetHandChip));
						theUserGiveYouProp.setGlamour(Integer.parseInt(targetGlamour));
						theUserGiveYouProp.setRankValue(Integer.parseInt(targetRankValue));
						Global.userInfo.setSendPropsUser(theUserGiveYouProp);
						Global.userInfo.setGlamour(Integer.parseInt(vJson.getString("Glamour")));
						Global.userInfo.setIsHaveProps(true);
						// Stars from an earlier prop are hidden and stopped before the new type
						// decides whether they blink.
						iv_table_star1.setVisibility(View.INVISIBLE);
						iv_table_star2.setVisibility(View.INVISIBLE);
						iv_table_star3.setVisibility(View.INVISIBLE);
						iv_table_star1.clearAnimation();
						iv_table_star2.clearAnimation();
						iv_table_star3.clearAnimation();

						// Blinks from invisible to fully visible in 300 ms, reversing and
						// repeating forever until cleared.
						AlphaAnimation animation = new AlphaAnimation(0, 1);
						animation.setDuration(300);
						animation.setRepeatCount(Animation.INFINITE);
						animation.setRepeatMode(Animation.REVERSE);

						int propType = Integer.parseInt(vJson.getString("Type"));
						// Types 1, 5 and 6 also blink the stars, types 2, 3 and 4 only change the
						// overlay, and other values leave the stars hidden and the overlay
						// unchanged.
						switch (propType) {
						case 1:
							addNotifyGetPropDialog(GameTableActivity.this,
									R.drawable.prop_btnflower, targetNickName, propType);
							iv_userPicture_play_ac.setImageResource(R.drawable.prop_btnflower_use);
							iv_table_star1.setVisibility(View.VISIBLE);
							iv_table_star2.setVisibility(View.VISIBLE);
							iv_table_star3.setVisibility(View.VISIBLE);
							animation.setStartOffset(100);
							iv_table_star1.startAnimation(animation);
							animation.setStartOffset(200);
							iv_table_star2.startAnimation(animation);
							animation.setStartOffset(50);
							iv_table_star3.startAnimation(animation);
							// Saved so setUserInfo can redraw the overlay when the screen is shown
							// again.
							Global.userInfo.setPropsType(R.drawable.prop_btnflower_use);
							break;
						case 2:
							addNotifyGetPropDialog(GameTableActivity.this, R.drawable.prop_btnegg,
									targetNickName, propType);
							iv_userPicture_play_ac.setImageResource(R.drawable.prop_egg_use);
							Global.userInfo.setPropsType(R.drawable.prop_egg_use);
							break;
						case 3:
							addNotifyGetPropDialog(GameTableActivity.this,
									R.drawable.prop_btnknife, targetNickName, propType);
							iv_userPicture_play_ac.setImageResource(R.drawable.prop_btnknife_use);
							Global.userInfo.setPropsType(R.drawable.prop_btnknife_use);
							break;
						case 4:
							addNotifyGetPropDialog(GameTableActivity.this,
									R.drawable.prop_btnmissile, targetNickName, propType);
							iv_userPicture_play_ac.setImageResource(R.drawable.prop_btnmissile_use);
							Global.userInfo.setPropsType(R.drawable.prop_btnmissile_use);
							break;
						case 5:
							addNotifyGetPropDialog(GameTableActivity.this,
									R.drawable.prop_btnharley, targetNickName, propType);
							iv_userPicture_play_ac.setImageResource(R.drawable.prop_btnharley_use);

							iv_table_star1.setVisibility(View.VISIBLE);
							iv_table_star2.setVisibility(View.VISIBLE);
							iv_table_star3.setVisibility(View.VISIBLE);
							animation.setStartOffset(100);
							iv_table_star1.startAnimation(animation);
							animation.setStartOffset(200);
							iv_table_star2.startAnimation(animation);
							animation.setStartOffset(50);
							iv_table_star3.startAnimation(animation);
							Global.userInfo.setPropsType(R.drawable.prop_btnharley_use);
							break;
						case 6:
							addNotifyGetPropDialog(GameTableActivity.this,
									R.drawable.prop_btnyacht, targetNickName, propType);
							iv_userPicture_play_ac.setImageResource(R.drawable.prop_btnyacht_use);
							iv_table_star1.setVisibility(View.VISIBLE);
							iv_table_star2.setVisibility(View.VISIBLE);
							iv_table_star3.setVisibility(View.VISIBLE);
							animation.setStartOffset(100);
							iv_table_star1.startAnimation(animation);
							animation.setStartOffset(200);
							iv_table_star2.startAnimation(animation);
							animation.setStartOffset(50);
							iv_table_star3.startAnimation(animation);

							Global.userInfo.setPropsType(R.drawable.prop_btnyacht_use);
							break;
						}
					}
				}

				// A gift goes into the locked chip count, not the hand count, so the hand label
				// here does not change.
				if ("GiftedChip".equals(cmd)) {
					String value = contentJson.getString("Value");
					JSONObject valueJson = new JSONObject(value);
					String nickName = valueJson.getString("NickName");
					String mlockedChip = valueJson.getString("LockedChip");
					int mChip = Integer.parseInt(valueJson.getString("Chip"));
					Global.userInfo.setLockedChip(Integer.parseInt(mlockedChip));
					showToast(nickName + "赠送您" + Global.getChipDisplayString(mChip) + "筹码");
				}

				// Answer to the banker tapping a bettor. State "1" is a failure; otherwise the
				// prop dialog opens for the returned user, including their prop type.
				if ("GetTargetUserInfo".equals(cmd)) {
					String state = contentJson.getString("State");
					if (state.equals("1")) {
						showToast("获取资料失败！");
					} else {
						String value = contentJson.getString("Value");
						JSONObject valJson = new JSONObject(value);
						OtherUserInfo oUserInfo = new OtherUserInfo();

						oUserInfo.setUserName(valJson.getString("UserName"));
						oUserInfo.setNickName(valJson.getString("NickName"));
						oUserInfo.setDisplayPicture(valJson.getString("DisplayPicture"));
						oUserInfo.setGlamour(valJson.getInt("Glamour"));
						oUserInfo.setRankValue(valJson.getInt("RankValue"));
						oUserInfo.setHandChip(valJson.getInt("HandChip"));
						oUserInfo.setVipLv(valJson.getString("VipLv"));
						oUserInfo.setItsPropType(valJson.getInt("PropsType"));

						Intent eIntent = new Intent(GameTableActivity.this,
								PropDialogActivity.class);
						eIntent.putExtra("UserInfo", oUserInfo);
						startActivity(eIntent);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// Appends one column of three right/wrong marks for EarlyDoor, SkyDoor and EndDoor. It also
	// adds 1 to the CHUMEN, TIANMEN or DIMEN win counter of each won door. The counters must hold
	// plain integers, or parseInt throws to the caller. Example: counters 4, 2, 7 and a result of
	// 1, 0, 1 become 5, 2, 8.
	@SuppressWarnings("deprecation")
	private void addHistory(Results mResults) {
		View newView = View.inflate(this, R.layout.item_history_play, null);
		ImageView iv_history_1 = (ImageView) newView.findViewById(R.id.item_history_imageview_1);
		ImageView iv_history_2 = (ImageView) newView.findViewById(R.id.item_history_imageview_2);
		ImageView iv_history_3 = (ImageView) newView.findViewById(R.id.item_history_imageview_3);
		int winNums;
		if (mResults.getEarlyDoor() == 1) {
			iv_history_1.setBackgroundResource(R.drawable.gt_history_right);
			winNums = Integer.parseInt((String) tv_CHUMENWin_play_ac.getText()) + 1;
			tv_CHUMENWin_play_ac.setText(winNums + "");
		} else {
			iv_history_1.setBackgroundResource(R.drawable.gt_history_fault);
		}
		if (mResults.getSkyDoor() == 1) {
			iv_history_2.setBackgroundResource(R.drawable.gt_history_right);
			winNums = Integer.parseInt((String) tv_TIANMENWin_play_ac.getText()) + 1;
			tv_TIANMENWin_play_ac.setText(winNums + "");
		} else {
			iv_history_2.setBackgroundResource(R.drawable.gt_history_fault);
		}
		if (mResults.getEndDoor() == 1) {
			iv_history_3.setBackgroundResource(R.drawable.gt_history_right);
			winNums = Integer.parseInt((String) tv_DIMENWin_play_ac.getText()) + 1;
			tv_DIMENWin_play_ac.setText(winNums + "");
		} else {
			iv_history_3.setBackgroundResource(R.drawable.gt_history_fault);
		}
		ll_history_play.addView(newView);
		// Brings the new column into view.
		scrollToEnd();
	}

	// Posted to the main queue, so it runs after the new column is added. The step is content
	// width minus viewport width, clamped at 0. scrollBy adds to the current offset, and
	// HorizontalScrollView keeps scroll positions inside its range, so the view lands at the right
	// end. Example: 900 px of columns in a 600 px view scroll by 300.
	private void scrollToEnd() {
		Handler handler = new Handler();

		handler.post(new Runnable() {

			public void run() {
				try {
					Thread.sleep(10);
					int left = ll_history_play.getMeasuredWidth() - hsview_history_play_ac.getWidth();
					if (left < 0) {
						left = 0;
					}
					hsview_history_play_ac.scrollBy(left, 0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 设置不可点击
	 */
	private void setChipDisable() {
		// Grey chip images outside the betting phase. Only images change; clicks are gated by
		// timeStatus in the listeners.
		ibon_greyten_play_ac.setImageResource(R.drawable.gt_btnchipgreyten);
		ibon_hundred_play_ac.setImageResource(R.drawable.gt_btnchipgreyhundred);
		ibon_thousand_play_ac.setImageResource(R.drawable.gt_btnchipgreythousand);
		ibon_tenthousand_play_ac.setImageResource(R.drawable.gt_btnchipgreytenthousand);
		ibon_hundredthousand_play_ac
				.setImageResource(R.drawable.gt_btnchipgreyhundredthousand);
		ibon_million_play_ac.setImageResource(R.drawable.gt_btnchipgreymillion);
		ibon_tenmilliion_play_ac.setImageResource(R.drawable.gt_btnchipgreytenmilliion);

	}

	/**
	 * 设置可点击
	 */
	private void setChipEnable() {
		ibon_greyten_play_ac.setImageResource(R.drawable.sty_bon_chip_ten);
		ibon_hundred_play_ac.setImageResource(R.drawable.sty_bon_chip_hundred);
		ibon_thousand_play_ac.setImageResource(R.drawable.sty_bon_chip_thousand);
		ibon_tenthousand_play_ac.setImageResource(R.drawable.sty_bon_chip_tenthousand);
		ibon_hundredthousand_play_ac.setImageResource(R.drawable.sty_bon_chip_hundredthousand);
		ibon_million_play_ac.setImageResource(R.drawable.sty_bon_chip_million);
		ibon_tenmilliion_play_ac.setImageResource(R.drawable.sty_bon_chip_tenmillion);
	}

	/**
	 * 点击筹码，筹码放大。
	 * 
	 * @param v
	 */
	public void chipsEnlarge(View v) {
		// Chip selector. Outside phase 3 all chips stay grey and mChipSize keeps its value. In
		// phase 3 every chip is reset to its normal image and then the tapped one is lit, so only
		// one looks selected. Example: tapping the thousand chip sets mChipSize to 1000, which the
		// next bet area tap sends.
		if (timeStatus != 3) {
			// 其他状态，按钮置灰
			ibon_greyten_play_ac.setImageResource(R.drawable.gt_btnchipgreyten);
			ibon_hundred_play_ac.setImageResource(R.drawable.gt_btnchipgreyhundred);
			ibon_thousand_play_ac.setImageResource(R.drawable.gt_btnchipgreythousand);
			ibon_tenthousand_play_ac.setImageResource(R.drawable.gt_btnchipgreytenthousand);
			ibon_hundredthousand_play_ac
					.setImageResource(R.drawable.gt_btnchipgreyhundredthousand);
			ibon_million_play_ac.setImageResource(R.drawable.gt_btnchipgreymillion);
			ibon_tenmilliion_play_ac.setImageResource(R.drawable.gt_btnchipgreytenmilliion);
		} else {
			ibon_greyten_play_ac.setImageResource(R.drawable.sty_bon_chip_ten);
			ibon_hundred_play_ac.setImageResource(R.drawable.sty_bon_chip_hundred);
			ibon_thousand_play_ac.setImageResource(R.drawable.sty_bon_chip_thousand);
			ibon_tenthousand_play_ac.setImageResource(R.drawable.sty_bon_chip_tenthousand);
			ibon_hundredthousand_play_ac.setImageResource(R.drawable.sty_bon_chip_hundredthousand);
			ibon_million_play_ac.setImageResource(R.drawable.sty_bon_chip_million);
			ibon_tenmilliion_play_ac.setImageResource(R.drawable.sty_bon_chip_tenmillion);
			switch (v.getId()) {

			case R.id.ibon_greyten_play_ac:
				((ImageButton) v).setImageResource(R.drawable.gt_btnchiplightten);
				mChipSize = 10;
				break;

			case R.id.ibon_hundred_play_ac:
				((ImageButton) v).setImageResource(R.drawable.gt_btnchiplighthundred);
				mChipSize = 100;
				break;
			case R.id.ibon_thousand_play_ac:
				((ImageButton) v).setImageResource(R.drawable.gt_btnchiplightthousand);
				mChipSize = 1000;
				break;
			case R.id.ibon_tenthousand_play_ac:
				((ImageButton) v).setImageResource(R.drawable.gt_btnchiplighttenthousand);
				mChipSize = 10000;
				break;
			case R.id.ibon_hundredthousand_play_ac:
				((ImageButton) v).setImageResource(R.drawable.gt_btnchiplighthundredthousand);
				mChipSize = 100000;
				break;
			case R.id.ibon_million_play_ac:
				((ImageButton) v).setImageResource(R.drawable.gt_btnchipligthmillion);
				mChipSize = 1000000;
				break;
			case R.id.ibon_tenmilliion_play_ac:
				((ImageButton) v).setImageResource(R.drawable.gt_btnchipligthtenmillion);
				mChipSize = 10000000;
				break;

			default:
				break;
			}
		}
	}

	/*
	 * 弹出Toast
	 */
	private Toast aToast;

	// One Toast is shared, so a new message replaces the text of the one showing instead of
	// queuing behind it.
	private void showToast(String str) {
		if (aToast == null) {
			aToast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
		} else {
			aToast.setText(str);
			aToast.setDuration(Toast.LENGTH_SHORT);
		}
		aToast.show();
	}

	// Settlement banner animation built in set_animation. It is kept in a field so its own
	// listener can drop the start offset after the first repeat.
	AlphaAnimation alphaAnimation;
	// Thread that waits one second after the chat button goes down before recording.
	private Thread chatTimeThread;
	// Tells that thread whether the button is still held. A short release clears it before the
	// wait ends.
	private volatile Boolean isGoOn = false;

	/**
	 * 点击事件
	 */
	public void addListener() {

		// Banker only: tapping a bettor asks the server for that user's profile, and the
		// GetTargetUserInfo reply opens the prop dialog.
		gv_game_table_banker.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BetInfo betInfo = (BetInfo) mUserBetInfoAdapter.getItem(position);
				String targetUserName = betInfo.getUserName();

				JSONObject getTargetJson = new JSONObject();
				JSONObject ParameterJson = new JSONObject();
				// 准备发送数据到服务器 获取下注用户资料
				try {
					ParameterJson.put("UserName", targetUserName);
					getTargetJson.put("Cmd", "GetTargetUserInfo");
					getTargetJson.put("Parameter", ParameterJson.toString());
					SocketUtil.Send(SocketMessage.GetCmdMessage(getTargetJson));

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		// A touch that starts on the banker queue opens the full queue screen. Returning false
		// lets the list handle the touch as well.
		lv_bankerList_play_ac.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Intent mIntent = new Intent(GameTableActivity.this, BankerGameList.class);
					startActivity(mIntent);
				}
				return false;
			}
		});

		// Holding the chat button for one second records a voice message; a shorter tap opens the
		// text chat dialog. Returning true keeps the following up event coming to this listener.
		ibon_chat_play_ac.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				try {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						ibon_chat_play_ac.setImageResource(R.drawable.bon_chat_down);
						// 按住一秒后开始录音
						isGoOn = true;
						// Reset on each press so the up event can tell whether recording started.
						isLongTime = false;
						chatTimeThread = new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(1000);
									if (isGoOn) {
										// Playback stops and the music stream is muted during
										// recording. The old level goes into Global.volume for the
										// release handler and onResume to restore.
										if (mMediaPlayer.isPlaying()) {
											mMediaPlayer.stop();
										}
										
										AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
										Global.volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	                                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
	                                    Message msg = new Message();
										msg.what = START_VOICE_CHAT;
										gameHandler.sendMessage(msg);

										// One elapsedRealtime reading serves as both a unique file
										// name and the start time for the duration sent in the
										// message.
										startVoiceT = SystemClock.elapsedRealtime();
										voiceName = startVoiceT + ".amr";
										mSensor = new VoiceMeter();
										mSensor.start(voiceName);
										isLongTime = true;

									}
								} catch (InterruptedException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						chatTimeThread.start();

						break;
					case MotionEvent.ACTION_UP:
						ibon_chat_play_ac.setImageResource(R.drawable.gt_btnchat);
						Message msg = new Message();
						msg.what = CLOSE_VOICE_CHAT;
						gameHandler.sendMessage(msg);
						// Set only if the delayed thread actually started recording, so a release
						// within one second takes the tap branch.
						if (isLongTime) {
						    AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Global.volume, 0);
							isLongTime = false;

							endVoiceT = SystemClock.elapsedRealtime();
							// This local time shadows the countdown field. Whole seconds are
							// truncated: 3600 ms gives 3, sent as the content 3".
							int time = (int) ((endVoiceT - startVoiceT) / 1000);
							mSensor.stop();
							byte[] buffer = null;
							try {
								String voiceFullName = VoiceMeter.cachePath + voiceName;
								FileInputStream fin = new FileInputStream(voiceFullName);
								// available() is taken as the whole file length, so the recording
								// is read in one call.
								int length = fin.available();
								buffer = new byte[length];
								fin.read(buffer);
								fin.close();
							} catch (FileNotFoundException e1) {
								e1.printStackTrace();
							} catch (IOException e1) {
								e1.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {

								JSONObject paraJsonObject = new JSONObject();
								paraJsonObject.put("UserName", Global.userInfo.getUserName());
								paraJsonObject.put("RoomNum", Global.RoomNum);
								paraJsonObject.put("NickName", Global.userInfo.getNickName());
								paraJsonObject.put("DisplayPicture",
										Global.userInfo.getDisplayPicture());
								paraJsonObject.put("HandChip", Global.userInfo.getHandChip());
								paraJsonObject.put("Glamour", Global.userInfo.getGlamour());
								paraJsonObject.put("RankValue", Global.userInfo.getRankValue());
								paraJsonObject.put("Content", time + "\"");
								JSONObject cmdJsonObject = new JSONObject();
								cmdJsonObject.put("Cmd", "SendMsg");
								cmdJsonObject.put("Parameter", paraJsonObject.toString());

								// If the file could not be read, buffer stays null and no message
								// is sent.
								if (buffer != null) {
									SocketUtil.Send(SocketMessage.GetVoiceMessages(cmdJsonObject, buffer));
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else {
							// Short tap: clearing isGoOn makes the pending thread skip recording
							// when it wakes, then the text chat dialog opens.
							isLongTime = false;
							isGoOn = false;
							chatflag = true;

							Intent intent = new Intent(GameTableActivity.this, ChatDialog.class);
							startActivity(intent);
						}

						break;

					default:
						break;
					}
				} catch (Exception e) {
				}
				return true;
			}
		});

		// Banker button shown between rounds. The answer arrives as Cmd XiPai.
		btn_game_banker_again.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				JSONObject XipaiJson = new JSONObject();
				JSONObject ParameterJson = new JSONObject();
				// 准备发送数据到服务器
				try {
					ParameterJson.put("UserName", Global.userInfo.getUserName());
					ParameterJson.put("RoomNum", Global.RoomNum);
					XipaiJson.put("Cmd", "XiPai");
					XipaiJson.put("Parameter", ParameterJson.toString());
					SocketUtil.Send(SocketMessage.GetCmdMessage(XipaiJson));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		// The answer arrives as Cmd ContinueCard and is handled like the shuffle reply.
		btn_game_banker_deal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				JSONObject ContinueCard = new JSONObject();
				JSONObject ParameterJson = new JSONObject();
				try {
					ParameterJson.put("UserName", Global.userInfo.getUserName());
					ParameterJson.put("RoomNum", Global.RoomNum);
					ContinueCard.put("Cmd", "ContinueCard");
					ContinueCard.put("Parameter", ParameterJson.toString());
					SocketUtil.Send(SocketMessage.GetCmdMessage(ContinueCard));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

		ibon_back_play_ac.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.back_in, R.anim.back_out);
			}
		});

		// The safe box screen gets the banker flag as an extra.
		ibon_strongBox_play_ac.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GameTableActivity.this, SafeBoxDialog.class);
				intent.putExtra("isBanker", isBanker);
				startActivity(intent);
			}
		});

		// The member list gets the cardOpening flag, "1" during an opening.
		ibon_tablePeople_play_ac.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(GameTableActivity.this, RoomGamerList.class);
				mIntent.putExtra("cardOpening", cardOpening);
				startActivity(mIntent);
			}
		});
		// With a prop active, the dialog shows the user who sent it; otherwise it shows this
		// user's own data copied from Global.userInfo.
		iv_userPicture_play_ac.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(GameTableActivity.this, PropDialogActivity.class);
				if (Global.userInfo.getIsHaveProps()) {
					mIntent.putExtra("UserInfo", Global.userInfo.getSendPropsUser());
				} else {
					OtherUserInfo myUserInfo = new OtherUserInfo();
					myUserInfo.setUserName(Global.userInfo.getUserName());
					myUserInfo.setNickName(Global.userInfo.getNickName());
					myUserInfo.setDisplayPicture(Global.userInfo.getDisplayPicture());
					myUserInfo.setHandChip(Global.userInfo.getHandChip());
					myUserInfo.setGlamour(Global.userInfo.getGlamour());
					myUserInfo.setRankValue(Global.userInfo.getRankValue());
					mIntent.putExtra("UserInfo", myUserInfo);
				}
				startActivity(mIntent);
			}
		});
		// Uses the banker info stored on the view tag by GetRoomData, OpenCard or changeBanker.
		iv_bankerPicture_play_ac.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OtherUserInfo mUserBankerInfo = (OtherUserInfo) iv_bankerPicture_play_ac.getTag();

				Intent mIntent = new Intent(GameTableActivity.this, PropDialogActivity.class);
				mIntent.putExtra("UserInfo", mUserBankerInfo);
				startActivity(mIntent);
			}
		});

		// Toggles by current role: queued or sitting sends DownBanker, otherwise UpBanker. The
		// role flags change only when the reply arrives.
		ibon_toBeBanker_play_ac.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				JSONObject bankerJson = new JSONObject();
				JSONObject paraJson = new JSONObject();
				try {
					paraJson.put("UserName", Global.userInfo.getUserName());
					paraJson.put("RoomNum", Global.RoomNum);
					if (isInBankerList || isBanker) {
						bankerJson.put("Cmd", "DownBanker");
					} else {
						bankerJson.put("Cmd", "UpBanker");
					}

					bankerJson.put("Parameter", paraJson.toString());
					SocketUtil.Send(SocketMessage.GetCmdMessage(bankerJson));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		/*
		 * 下注 出门
		 */
		ibon_CHUMEN_play_ac.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each area sends its number only in the betting phase and never for the banker.
				// The stake is the current mChipSize.
				if (timeStatus == 3 && !isBanker) {
					setBet(1);
				}
			}
		});
		/*
		 * 下注 角
		 */
		ibon_CHUJIAO_play_ac.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (timeStatus == 3 && !isBanker) {
					setBet(2);
				}
			}
		});
		/*
		 * 下注 天门
		 */
		ibon_TIANMEN_play_ac.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (timeStatus == 3 && !isBanker) {
					setBet(3);
				}
			}
		});
		/*
		 * 下注 底角
		 */
		ibon_DIJIAO_play_ac.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (timeStatus == 3 && !isBanker) {
					setBet(4);
				}
			}
		});
		/*
		 * 下注 底门
		 */
		ibon_DIMEN_play_ac.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (timeStatus == 3 && !isBanker) {
					setBet(5);
				}
			}
		});
		/*
		 * 下注 翘
		 */
		ibon_QIAO_play_ac.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (timeStatus == 3 && !isBanker) {
					setBet(6);
				}
			}
		});
	}

	// Scratch value for the hand count after a Bet reply.
	int chipnum;

	// Drops one chip image at a random spot inside the bet area, tagged with owner and area for
	// cleanBetChip. It raises the room total, the area total and, for own bets, the own area
	// total. The area's window position is added to the random offset so the chip sits over the
	// area in the full-screen layer. Areas 2 and 4 draw y below a diagonal, filling a triangle
	// rather than the whole box.
	public void setChipView(String betUserName, int betChip, int betArea, int nowHandChip) {
		// 设置下注
		imageView = new ImageView(this);
		BetChipTag tag = new BetChipTag();
		if (betUserName.equals(Global.userInfo.getUserName())) {
			tag.isMyChip = true;
		} else {
			tag.isMyChip = false;
		}
		tag.betArea = betArea;
		imageView.setTag(tag);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		setChipImage(imageView, betChip);
		// allchip sums all players' bets this round. It is shown in the total view and zeroed in
		// the banner's end callback.
		allchip += betChip;
		tv_currentNum_play_ac.setText(Global.getChipDisplayString(allchip));
		// 23dp
		int betChipImageSize_px = dip2px(betChipImageSize_dip);
		int[] location = new int[2];
		switch (betArea) {
		case 1:// 出门
			int parentWidth = ibon_CHUMEN_play_ac.getWidth();
			int parentHeight = ibon_CHUMEN_play_ac.getHeight();
			x = (int) (Math.random() * parentWidth);
			y = (int) (Math.random() * parentHeight);
			// Clamps so a 23 dp chip does not reach past the right or bottom edge of its area.
			if (x > (parentWidth - betChipImageSize_px)) {
				x = parentWidth - betChipImageSize_px;
			}
			if (y > (parentHeight - betChipImageSize_px)) {
				y = parentHeight - betChipImageSize_px;
			}
			ibon_CHUMEN_play_ac.getLocationInWindow(location);
			rp.leftMargin = x + location[0];
			rp.topMargin = y + location[1];
			imageView.setLayoutParams(rp);
			rl_game_table_fullscreen.addView(imageView);

			chumen_chip_all = chumen_chip_all + betChip;
			tv_CHUMEN_num.setVisibility(View.VISIBLE);
			tv_CHUMEN_num.setText(Global.getChipDisplayString(chumen_chip_all));
			if (betUserName.equals(Global.userInfo.getUserName())) {
				chumen_chip = chumen_chip + betChip;
				tv_table_us_chumen.setVisibility(View.VISIBLE);
				tv_table_us_chumen.setText(Global.getChipDisplayString(chumen_chip));
			}
			break;
		case 2:// 角
			parentWidth = ibon_CHUJIAO_play_ac.getWidth();
			parentHeight = ibon_CHUJIAO_play_ac.getHeight();
			x = (int) (Math.random() * parentWidth);
			if (x > (parentWidth - betChipImageSize_px)) {
				x = parentWidth - betChipImageSize_px;
			}
			// y stays under the line from top-left to bottom-right. Example: width 200, height 100
			// and x 150 give yMax 75, so y falls in 0..74; at x 0, yMax is 0.
			int yMax = (x * parentHeight) / parentWidth;
			if (yMax < 0) {
				yMax = 0;
			}
			y = (int) (Math.random() * yMax);
			if (y > (parentHeight - betChipImageSize_px)) {
				y = parentHeight - betChipImageSize_px;
			}
			ibon_CHUJIAO_play_ac.getLocationInWindow(location);
			rp.leftMargin = x + location[0];
			rp.topMargin = y + location[1];
			imageView.setLayoutParams(rp);
			rl_game_table_fullscreen.addView(imageView);

			chujiao_chip_all = chujiao_chip_all + betChip;
			tv_CHUJIAO_num.setVisibility(View.VISIBLE);
			tv_CHUJIAO_num.setText(Global.getChipDisplayString(chujiao_chip_all));
			if (betUserName.equals(Global.userInfo.getUserName())) {
				chujiao_chip = chujiao_chip + betChip;
				tv_table_us_chujiao.setVisibility(View.VISIBLE);
				tv_table_us_chujiao.setText(Global.getChipDisplayString(chujiao_chip));
			}
			break;
		case 3:// 天门
			parentWidth = ibon_TIANMEN_play_ac.getWidth();
			parentHeight = ibon_TIANMEN_play_ac.getHeight();
			x = (int) (Math.random() * parentWidth);
			y = (int) (Math.random() * parentHeight);
			if (x > (parentWidth - betChipImageSize_px)) {
				x = parentWidth - betChipImageSize_px;
			}
			if (y > (parentHeight - betChipImageSize_px)) {
				y = parentHeight - betChipImageSize_px;
			}
			ibon_TIANMEN_play_ac.getLocationInWindow(location);
			rp.leftMargin = x + location[0];
			rp.topMargin = y + location[1];
			imageView.setLayoutParams(rp);
			rl_game_table_fullscreen.addView(imageView);

			tianmen_chip_all = tianmen_chip_all + betChip;
			tv_TIANMEN_num.setVisibility(View.VISIBLE);
			tv_TIANMEN_num.setText(Global.getChipDisplayString(tianmen_chip_all));

			if (betUserName.equals(Global.userInfo.getUserName())) {
				tianmen_chip = tianmen_chip + betChip;
				tv_table_us_tianmen.setVisibility(View.VISIBLE);
				tv_table_us_tianmen.setText(Global.getChipDisplayString(tianmen_chip));
			}
			break;
		case 4:// 底角
			parentWidth = ibon_DIJIAO_play_ac.getWidth();
			parentHeight = ibon_DIJIAO_play_ac.getHeight();
			x = (int) (Math.random() * parentWidth);
			// Area 4 keeps x two chip widths from the right edge.
			if (x > (parentWidth - betChipImageSize_px * 2)) {
				x = parentWidth - betChipImageSize_px * 2;
			}
			// y stays under the line from bottom-left to top-right. Example: width 200, height 100
			// and x 50 give yMax 75, and a larger x narrows y toward 0.
			yMax = ((parentWidth - x) * parentHeight) / parentWidth;
			if (yMax < 0) {
				yMax = 0;
			}
			y = (int) (Math.random() * yMax);
			if (y > (parentHeight - betChipImageSize_px)) {
				y = parentHeight - betChipImageSize_px;
			}
			ibon_DIJIAO_play_ac.getLocationInWindow(location);
			rp.leftMargin = x + location[0];
			rp.topMargin = y + location[1];
			imageView.setLayoutParams(rp);
			rl_game_table_fullscreen.addView(imageView);

			dijiao_chip_all = dijiao_chip_all + betChip;
			tv_DIJIAO_num.setVisibility(View.VISIBLE);
			tv_DIJIAO_num.setText(Global.getChipDisplayString(dijiao_chip_all));
			if (betUserName.equals(Global.userInfo.getUserName())) {
				dijiao_chip = dijiao_chip + betChip;
				tv_table_us_dijiao.setVisibility(View.VISIBLE);
				tv_table_us_dijiao.setText(Global.getChipDisplayString(dijiao_chip));
			}
			break;
		case 5:// 底门
			parentWidth = ibon_DIMEN_play_ac.getWidth();
			parentHeight = ibon_DIMEN_play_ac.getHeight();
			x = (int) (Math.random() * parentWidth);
			y = (int) (Math.random() * parentHeight);
			if (x > (parentWidth - betChipImageSize_px)) {
				x = parentWidth - betChipImageSize_px;
			}
			if (y > (parentHeight - betChipImageSize_px)) {
				y = parentHeight - betChipImageSize_px;
			}
			ibon_DIMEN_play_ac.getLocationInWindow(location);
			rp.leftMargin = x + location[0];
			rp.topMargin = y + location[1];
			imageView.setLayoutParams(rp);
			rl_game_table_fullscreen.addView(imageView);

			dimen_chip_all = dimen_chip_all + betChip;
			tv_DIMEN_num.setVisibility(View.VISIBLE);
			tv_DIMEN_num.setText(Global.getChipDisplayString(dimen_chip_all));
			if (betUserName.equals(Global.userInfo.getUserName())) {
				dimen_chip = dimen_chip + betChip;
				tv_table_us_dimen.setVisibility(View.VISIBLE);
				tv_table_us_dimen.setText(Global.getChipDisplayString(dimen_chip));
			}
			break;
		case 6:// 翘
			parentWidth = ibon_QIAO_play_ac.getWidth();
			parentHeight = ibon_QIAO_play_ac.getHeight();
			x = (int) (Math.random() * parentWidth);
			y = (int) (Math.random() * parentHeight);
			if (x > (parentWidth - betChipImageSize_px)) {
				x = parentWidth - betChipImageSize_px;
			}
			if (y > (parentHeight - betChipImageSize_px)) {
				y = parentHeight - betChipImageSize_px;
			}
			ibon_QIAO_play_ac.getLocationInWindow(location);
			rp.leftMargin = x + location[0];
			rp.topMargin = y + location[1];
			imageView.setLayoutParams(rp);
			rl_game_table_fullscreen.addView(imageView);
			qiao_chip_all = qiao_chip_all + betChip;
			tv_QIAO_num.setVisibility(View.VISIBLE);
			tv_QIAO_num.setText(Global.getChipDisplayString(qiao_chip_all));
			if (betUserName.equals(Global.userInfo.getUserName())) {
				qiao_chip = qiao_chip + betChip;
				tv_table_us_qiao.setVisibility(View.VISIBLE);
				tv_table_us_qiao.setText(Global.getChipDisplayString(qiao_chip));
			}
			break;
		}
		MySounds.getInstance().play(R.raw.bet);
		// A bet of 100000 or more plays the cheer once and blocks it for 4 seconds. Smaller bets
		// play only the bet sound.
		if (betChip >= 100000 && soundBigChip) {
			soundBigChip = false;
			new Thread() {
				public void run() {
					try {
						Thread.sleep(4000);
						soundBigChip = true;
					} catch (Exception ex) {
					}
				}
			}.start();
			MySounds.getInstance().play(R.raw.cheer, 2);
		}
	}

	// Room-wide bet total for the round.
	int allchip;

	// Picks the small chip image for the seven values the selector offers. Any other value leaves
	// the view without an image.
	private void setChipImage(ImageView iv, int betChip) {
		switch (betChip) {
		case 10:
			iv.setImageResource(R.drawable.gt_btnchipsmallten);
			break;
		case 100:
			iv.setImageResource(R.drawable.gt_btnchipsmallthundred);
			break;
		case 1000:
			iv.setImageResource(R.drawable.gt_btnchipsmallthousnd);
			break;
		case 10000:
			iv.setImageResource(R.drawable.gt_btnchipsmalltenthousand);
			break;
		case 100000:
			iv.setImageResource(R.drawable.gt_btnchipsmallthunderdthousand);
			break;
		case 1000000:
			iv.setImageResource(R.drawable.gt_btnchipsmallmillion);
			break;
		case 10000000:
			iv.setImageResource(R.drawable.gt_btnchipsmalltenmillion);
			break;

		default:
			break;
		}

	}

	/**
	 * 下注请求包
	 * 
	 * @param betArea
	 */
	private void setBet(int betArea) {
		// Sends the chip size as a string together with the area number. Nothing changes locally
		// until the Bet reply and the UserBet broadcast arrive.
		try {
			JSONObject parameter = new JSONObject();
			parameter.put("UserName", Global.userInfo.getUserName());
			parameter.put("RoomNum", Global.RoomNum);
			parameter.put("Chip", mChipSize + "");
			parameter.put("BetArea", betArea);

			JSONObject contentJs = new JSONObject();
			contentJs.put("Cmd", "Bet");
			contentJs.put("Parameter", parameter.toString());
			SocketUtil.Send(SocketMessage.GetCmdMessage(contentJs));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// Animates one tile. It drops from 69 dp above its start to the target offset over 700 ms, and
	// a horizontal squeeze then runs from 700 to 900 ms. The face image is then set, and a second
	// 200 ms set widens it back in place, so the tile appears to flip. fillAfter keeps it at the
	// target, and a second tile then shows its seat's point image.
	public void sendOneDeck(int startOffset, float toXDelta, float toYDelta, ImageView deckImage,
			final String deckResourceName, final Boolean displayDianshuOnEnd,
			final ImageView dianshuImage, final String dianshuResourceName) {
		deckImage.setImageResource(R.drawable.gt_card_back);
		deckImage.setVisibility(View.VISIBLE);

		TranslateAnimation animation1 = new TranslateAnimation(0, toXDelta, dip2px(-69), toYDelta);
		animation1.setInterpolator(new AccelerateDecelerateInterpolator());
		animation1.setDuration(700);

		// Plays the deal sound after the same delay as the animation, in its own thread. The sound
		// is skipped if the screen was destroyed meanwhile.
		new Thread() {
			public void run() {
				try {
					Thread.sleep(startOffset);
					if (thisActivityAlive) {
						MySounds.getInstance().play(R.raw.licensing);
					}
				} catch (Exception ex) {
				}
			}
		}.start();

		// Scale X from 1 to 0 around the centre. Its 700 ms offset makes it follow the move.
		ScaleAnimation animation2 = new ScaleAnimation(1, 0, 1, 1, 0.5f, 0.5f);
		animation2.setInterpolator(new DecelerateInterpolator());
		animation2.setDuration(200);
		animation2.setStartOffset(700);
		// false: each child keeps its own interpolator.
		AnimationSet animationSet1 = new AnimationSet(false);
		animationSet1.addAnimation(animation2);
		animationSet1.addAnimation(animation1);
		animationSet1.setStartOffset(startOffset);
		animationSet1.setFillAfter(true);

		animationSet1.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				int id = getResources().getIdentifier(deckResourceName, "drawable",
						"com.cyrovio.paijiu.android.activity");
				deckImage.setImageResource(id);
				// A zero-length move that holds the tile at the target, because the new set
				// replaces the first set's end position.
				TranslateAnimation animation3 = new TranslateAnimation(toXDelta, toXDelta,
						toYDelta, toYDelta);
				animation3.setDuration(0);
				animation3.setStartOffset(0);
				ScaleAnimation animation4 = new ScaleAnimation(0, 1, 1, 1, 0.5f, 0.5f);
				animation4.setDuration(200);
				animation4.setStartOffset(0);

				// true: both children share the set's DecelerateInterpolator.
				AnimationSet animationSet2 = new AnimationSet(true);
				animationSet2.addAnimation(animation4);
				animationSet2.addAnimation(animation3);
				animationSet2.setInterpolator(new DecelerateInterpolator());
				animationSet2.setFillAfter(true);

				animationSet2.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Only second tiles pass true, so each seat's point shows after its second
						// flip.
						if (displayDianshuOnEnd) {
							int id = getResources().getIdentifier(dianshuResourceName, "drawable",
									"com.cyrovio.paijiu.android.activity");
							dianshuImage.setBackgroundResource(id);
							dianshuImage.setVisibility(View.VISIBLE);
						}
					}
				});

				deckImage.startAnimation(animationSet2);

			}
		});

		deckImage.startAnimation(animationSet1);
	}

	// Resets the table for a new round. It removes all chip images, hides and stops the eight
	// tiles, the result banner and the point images, and gives the banker the shuffle and continue
	// buttons back.
	public void clear() {
		rl_game_table_fullscreen.removeAllViews();

		iv_ori_card_1.setVisibility(View.GONE);
		iv_ori_card_2.setVisibility(View.GONE);
		iv_ori_card_3.setVisibility(View.GONE);
		iv_ori_card_4.setVisibility(View.GONE);
		iv_ori_card_5.setVisibility(View.GONE);
		iv_ori_card_6.setVisibility(View.GONE);
		iv_ori_card_7.setVisibility(View.GONE);
		iv_ori_card_8.setVisibility(View.GONE);
		iv_ori_card_1.clearAnimation();
		iv_ori_card_2.clearAnimation();
		iv_ori_card_3.clearAnimation();
		iv_ori_card_4.clearAnimation();
		iv_ori_card_5.clearAnimation();
		iv_ori_card_6.clearAnimation();
		iv_ori_card_7.clearAnimation();
		iv_ori_card_8.clearAnimation();

		rl_anim_table.setVisibility(View.GONE);
		// Clearing the banner's infinite animation ends it, which runs the end callback in
		// set_animation that zeroes the round counters.
		rl_anim_table.clearAnimation();

		iv_Banker_dianshu.setVisibility(View.GONE);
		iv_CHUMEN_dianshu.setVisibility(View.GONE);
		iv_TIANMEN_dianshu.setVisibility(View.GONE);
		iv_DIMEN_dianshu.setVisibility(View.GONE);

		tv_table_chip_win.setVisibility(View.GONE);

		// The banker's round buttons replace the bet total between rounds.
		if (isBanker) {
			btn_game_banker_again.setVisibility(View.VISIBLE);
			btn_game_banker_deal.setVisibility(View.VISIBLE);
			tv_currentNum_play_ac.setVisibility(View.GONE);
			iv_table_bets.setVisibility(View.GONE);
		}
	}

	// This user's gross payout and total stake for the round. They are computed when the banner is
	// built and read in its first repeat.
	int reviseChip, totalBetChip;
	// The banker's chip change from the last OpenCard, cleared in the banner's first repeat.
	private int bankerChangeChip;
	// Door results waiting for the banner's first repeat.
	private Results mResults;

	// zf is the dice sum mod 4; it picks which seat is dealt first and which deck slots each seat
	// takes. Example: zf 1 deals banker at 3000 ms, CHUMEN at 3700, TIANMEN at 4400 and DIMEN at
	// 5100, with cards 0 to 3. zf 0 starts with DIMEN on card 0, and the banker gets card 1.
	// Second tiles follow 2800 ms later from slots 4 to 7.
	private void sendAllDeck(String[] card) {
		int zf = (shaizione + shaizitwo) % 4;
		int bankerStartoffset, chumenStartoffset, tianmenStartoffset, dimenStartoffset;
		switch (zf) {
		case 1:
			bankerStartoffset = 3000;
			chumenStartoffset = 3700;
			tianmenStartoffset = 4400;
			dimenStartoffset = 5100;
			break;
		case 2:
			bankerStartoffset = 5100;
			chumenStartoffset = 3000;
			tianmenStartoffset = 3700;
			dimenStartoffset = 4400;
			break;
		case 3:
			bankerStartoffset = 4400;
			chumenStartoffset = 5100;
			tianmenStartoffset = 3000;
			dimenStartoffset = 3700;
			break;
		default:
			bankerStartoffset = 3700;
			chumenStartoffset = 4400;
			tianmenStartoffset = 5100;
			dimenStartoffset = 3000;
			break;
		}
		// Targets are laid out for a 1280x720 screen and scaled to the real size.
		int screenWidth = getScreenWidth();
		int screenHeight = getScreenHeight();

		float bankerToX, bankerToY;
		bankerToX = -30;
		bankerToY = 0;
		float chumenToX, chumenToY;
		chumenToX = -400;
		chumenToY = 162;
		float tianmenToX, tianmenToY;
		tianmenToX = -30;
		tianmenToY = 350;
		float dimenToX, dimenToY;
		dimenToX = 320;
		dimenToY = 162;
		float xdistance = 65;
		// Integer division happens before the float multiply. Example: a height of 1080 gives
		// 131*1080/720 = 196, so deckDelta is (131-196)*0.5 = -32.5, which moves the door tiles
		// 32.5 px further down.
		float deckDelta = (131 - (131 * screenHeight / 720)) * 0.5f;
		bankerToX = (bankerToX * screenWidth / 1280);
		bankerToY = (bankerToY * screenHeight / 720);
		chumenToX = (chumenToX * screenWidth / 1280);
		// Example at 1920x1080: chumenToX = -400*1920/1280 = -600, and chumenToY = 243 + 32.5 =
		// 275.5 before the tall-screen step below.
		chumenToY = (chumenToY * screenHeight / 720) - deckDelta;
		tianmenToX = (tianmenToX * screenWidth / 1280);
		tianmenToY = (tianmenToY * screenHeight / 720) - deckDelta;
		dimenToX = (dimenToX * screenWidth / 1280);
		dimenToY = (dimenToY * screenHeight / 720) - deckDelta;
		xdistance = (xdistance * screenWidth / 1280);
		// 屏幕高度大于720时
		if (screenHeight > 720) {
			// Tall screens lift the door rows by a fixed number of pixels; with the example above,
			// chumenToY becomes 245.5.
			chumenToY = chumenToY - 30;
			tianmenToY = tianmenToY - 20;
			dimenToY = dimenToY - 30;
		}
		// The latest second tile starts at 5100 + 2800 = 7900 ms. After its 700 ms move and two
		// 200 ms flip halves it ends at 9000 ms, the same start offset the banner uses in
		// set_animation.
		sendOneDeck(bankerStartoffset, bankerToX, bankerToY, iv_ori_card_1, "s" + card[((4 - zf + 1) % 4)], false, null, null);
		sendOneDeck(chumenStartoffset, chumenToX, chumenToY, iv_ori_card_2, "s" + card[((4 - zf + 2) % 4)], false, null, null);
		sendOneDeck(tianmenStartoffset, tianmenToX, tianmenToY, iv_ori_card_3, "s" + card[((4 - zf + 3) % 4)], false, null, null);
		sendOneDeck(dimenStartoffset, dimenToX, dimenToY, iv_ori_card_4, "s" + card[((4 - zf + 4) % 4)], false, null, null);
		// CardNameList must hold four point names, read in seat order banker, CHUMEN, TIANMEN,
		// DIMEN.
		sendOneDeck(bankerStartoffset + 2800, bankerToX + xdistance, bankerToY, iv_ori_card_5, "s"
				+ card[((4 - zf + 1) % 4 + 4)], true, iv_Banker_dianshu, CardNameList.get(0));
		sendOneDeck(chumenStartoffset + 2800, chumenToX + xdistance, chumenToY, iv_ori_card_6, "s"
				+ card[((4 - zf + 2) % 4 + 4)], true, iv_CHUMEN_dianshu, CardNameList.get(1));
		sendOneDeck(tianmenStartoffset + 2800, tianmenToX + xdistance, tianmenToY, iv_ori_card_7, "s"
				+ card[((4 - zf + 3) % 4 + 4)], true, iv_TIANMEN_dianshu, CardNameList.get(2));
		sendOneDeck(dimenStartoffset + 2800, dimenToX + xdistance, dimenToY, iv_ori_card_8, "s"
				+ card[((4 - zf + 4) % 4 + 4)], true, iv_DIMEN_dianshu, CardNameList.get(3));
	}

	// 结算时把桌上的筹码移向赢家
	private void cleanBetChip(final String[] strs) {
		// Flags: strs[0] EarlyDoor, strs[1] SkyDoor, strs[2] EndDoor. Areas 1, 3 and 5 follow one
		// door. Corner areas 2, 4 and 6 move to the bettor if either neighbouring door won (0 or
		// 1, 1 or 2, 2 or 0). Children without a BetChipTag are left alone.
		for (int i = rl_game_table_fullscreen.getChildCount() - 1; i >= 0; i--) {
			final View view = rl_game_table_fullscreen.getChildAt(i);
			BetChipTag tag = (BetChipTag) view.getTag();
			if (null != tag) {
				boolean toMe = false;
				boolean toOther = false;
				if (tag.isMyChip) {// 自己的筹码
					if ((tag.betArea == 1) && strs[0].equals("1")) {
						toMe = true;
					}
					if (tag.betArea == 2 && (strs[0].equals("1") || strs[1].equals("1"))) {
						toMe = true;
					}
					if (tag.betArea == 3 && strs[1].equals("1")) {
						toMe = true;
					}
					if ((tag.betArea == 4) && (strs[1].equals("1") || strs[2].equals("1"))) {
						toMe = true;
					}
					if ((tag.betArea == 5) && strs[2].equals("1")) {
						toMe = true;
					}
					if ((tag.betArea == 6) && (strs[2].equals("1") || strs[0].equals("1"))) {
						toMe = true;
					}
				} else {// 他人的筹码
					if ((tag.betArea == 1) && strs[0].equals("1")) {
						toOther = true;
					}
					if ((tag.betArea == 2) && (strs[0].equals("1") || strs[1].equals("1"))) {
						toOther = true;
					}
					if ((tag.betArea == 3) && strs[1].equals("1")) {
						toOther = true;
					}
					if ((tag.betArea == 4) && (strs[1].equals("1") || strs[2].equals("1"))) {
						toOther = true;
					}
					if ((tag.betArea == 5) && strs[2].equals("1")) {
						toOther = true;
					}
					if ((tag.betArea == 6) && (strs[2].equals("1") || strs[0].equals("1"))) {
						toOther = true;
					}
				}
				float toXDelta;
				float toYDelta;
				// This user's winning chips slide to the bottom-left corner, others' winning chips
				// to the bottom-right, and losing chips toward the top centre. Each chip hides
				// when its 700 ms slide ends.
				if (toMe) {
					toXDelta = 0 - view.getLeft();
					toYDelta = rl_game_table_fullscreen.getHeight() - view.getTop();
				} else if (toOther) {
					toXDelta = rl_game_table_fullscreen.getWidth() - view.getLeft();
					toYDelta = rl_game_table_fullscreen.getHeight() - view.getTop();
				} else {
					toXDelta = rl_game_table_fullscreen.getWidth() / 2 - view.getLeft();
					toYDelta = rl_game_table_fullscreen.getTop() - view.getTop();
				}
				TranslateAnimation animationBanker = new TranslateAnimation(0, toXDelta, 0,
						toYDelta);
				animationBanker.setInterpolator(new AccelerateDecelerateInterpolator());
				animationBanker.setDuration(700);
				animationBanker.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						view.setVisibility(View.GONE);
					}
				});
				view.startAnimation(animationBanker);
			}
		}
	}

	// 计算本局自己应得的筹码
	private int getReviseChip(String[] strs) {
		// Gross chips returned to this user for their own bets only. A won single door pays stake
		// times 1.95, rounded. A corner pays 1.95 when both neighbour doors won and returns the
		// stake when exactly one did; it returns nothing when neither won.
		int reviseChip = 0;
		// 获取赢得翻倍之后的筹码(1.95)
		if (strs[0].equals("1")) {
			reviseChip = reviseChip + (int) (Math.round(chumen_chip * 1.95));
		}
		if (strs[1].equals("1")) {
			reviseChip = reviseChip + (int) (Math.round(tianmen_chip * 1.95));
		}
		if (strs[2].equals("1")) {
			reviseChip = reviseChip + (int) (Math.round(dimen_chip * 1.95));
		}
		// Example: flags 1, 0, 1 with 100 on CHUMEN, 1000 on CHUJIAO and 200 on QIAO give 195 +
		// 390 here, plus the 1000 CHUJIAO stake below, for 1585 against a stake of 1300.
		if (strs[0].equals("1") && strs[1].equals("1")) {
			reviseChip = reviseChip + (int) (Math.round(chujiao_chip * 1.95));
		}
		if (strs[1].equals("1") && strs[2].equals("1")) {
			reviseChip = reviseChip + (int) (Math.round(dijiao_chip * 1.95));
		}
		if (strs[0].equals("1") && strs[2].equals("1")) {
			reviseChip = reviseChip + (int) (Math.round(qiao_chip * 1.95));
		}
		// 加上未赔付的筹码(1)
		if ((strs[0].equals("1") && strs[1].equals("0"))
				|| (strs[0].equals("0") && strs[1].equals("1"))) {
			// Half-won corner: the stake comes back unchanged.
			reviseChip = reviseChip + chujiao_chip;
		}
		if ((strs[1].equals("1") && strs[2].equals("0"))
				|| (strs[1].equals("0") && strs[2].equals("1"))) {
			reviseChip = reviseChip + dijiao_chip;
		}
		if ((strs[0].equals("1") && strs[2].equals("0"))
				|| (strs[0].equals("0") && strs[2].equals("1"))) {
			reviseChip = reviseChip + qiao_chip;
		}

		return reviseChip;
	}

	// This user's stake per area this round. getReviseChip reads it, and the banner's end callback
	// zeroes it.
	int chumen_chip = 0;
	int chujiao_chip = 0;
	int tianmen_chip = 0;
	int dijiao_chip = 0;
	int dimen_chip = 0;
	int qiao_chip = 0;
	// All players' stake per area this round, shown on the table labels.
	int chumen_chip_all = 0;
	int chujiao_chip_all = 0;
	int tianmen_chip_all = 0;
	int dijiao_chip_all = 0;
	int dimen_chip_all = 0;
	int qiao_chip_all = 0;
	// Last random chip position chosen by setChipView.
	int x, y;
	// Counts banner repeats; once it passes 5, the all-win or all-lose caption hides.
	int nums;
	// Lets only the first banner repeat run settlement.
	Boolean animationRepeatFirst = true;

	// Builds the settlement banner, which appears after 9000 ms and blinks every 300 ms forever.
	// Its start callback picks the frame and caption for the three flags. The first repeat settles
	// chips, history and labels, later repeats count toward hiding the caption, and the end
	// callback zeroes the round counters.
	private void set_animation(final String[] strs, final int changeChip) {
		animationRepeatFirst = true;
		nums = 0;
		boolean isTongSha = false;
		boolean isTongPei = false;
		if (strs[0].equals("0") && strs[1].equals("0") && strs[2].equals("0")) {
			isTongSha = true;
		}
		if (strs[0].equals("1") && strs[1].equals("1") && strs[2].equals("1")) {
			isTongPei = true;
		}

		// Computed here, before any counter is reset, and read in the first repeat.
		reviseChip = getReviseChip(strs);
		totalBetChip = chumen_chip + tianmen_chip + dimen_chip + chujiao_chip + dijiao_chip
				+ qiao_chip;

		// The 9000 ms delay covers the dice roll and the full eight-tile deal.
		alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setStartOffset(9000);
		alphaAnimation.setDuration(300);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		rl_anim_table.setVisibility(View.VISIBLE);
		rl_anim_table.setAnimation(alphaAnimation);
		iv_game_table_ainm_type.setVisibility(View.VISIBLE);
		final boolean necessaryTongPei = isTongPei;
		final boolean necessaryTongSha = isTongSha;
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// The banker sees the mirror of a player's result for the same flags. Example: 0,
				// 0, 1 shows win_win_lost to the banker and lost_lost_win to players. All-lose and
				// all-win keep their own captions.
				if (isBanker) {
					if (strs[0].equals("0") && strs[1].equals("0") && strs[2].equals("0")) {
						rl_anim_table.setBackgroundResource(R.drawable.tg_frame_lost_lost_lost);
						iv_game_table_ainm_type.setBackgroundResource(R.drawable.tg_char_tongsha);
					} else if (strs[0].equals("0") && strs[1].equals("0") && strs[2].equals("1")) {
						rl_anim_table.setBackgroundResource(R.drawable.tg_frame_win_win_lost);
						iv_game_table_ainm_type.setBackgroundResource(R.drawable.tg_char_win_win_lost);
					} else if (strs[0].equals("0") && strs[1].equals("1") && strs[2].equals("0")) {
						rl_anim_table.setBackgroundResource(R.drawable.tg_frame_win_lost_win);
						iv_game_table_ainm_type.setBackgroundResource(R.drawable.tg_char_win_lost_win);
					} else if (strs[0].equals("0") && strs[1].equals("1") && strs[2].equals("1")) {
						rl_anim_table.setBackgroundResource(R.drawable.tg_frame_win_lost_lost);
						iv_game_table_ainm_type.setBackgroundResource(R.drawable.tg_char_win_lost_lost);
					} else if (strs[0].equals("1") && strs[1].equals("0") && strs[2].equals("0")) {
						rl_anim_table.setBackgroundResource(R.drawable.tg_frame_lost_win_win);
						iv_game_table_ainm_type.setBackgroundResource(R.drawable.tg_char_lost_win_win);
					} else if (strs[0].equals("1") && strs[1].equals("0") && strs[2].equals("1")) {
						rl_anim_table.setBackgroundResource(R.drawable.tg_frame_lost_win_lost);
						iv_game_table_ainm_type.setBackgroundResource(R.drawable.tg_char_lost_win_lost);
					} else if (strs[0].equals("1") && strs[1].equals("1") && strs[2].equals("0")) {
						rl_anim_table.setBackgroundResource(R.drawable.tg_frame_lost_lost_win);
						iv_game_table_ainm_type.setBackgroundResource(R.drawable.tg_char_lost_lost_win);
					} else if (strs[0].equals("1") && strs[1].equals("1") && strs[2].equals("1")) {
						rl_anim_table.setBackgroundResource(R.drawable.tg_frame_win_win_win);
						iv_game_table_ainm_type.setBackgroundResource(R.drawable.tg_char_tongpei);
					}
				} else {
					if (strs[0].equals("0") && strs[1].equals("0") && strs[2].equals("0")) {
						rl_anim_table.setBackgroundResource(R.drawable.tg_frame_lost_lost_lost);
						iv_game_table_ainm_type.setBackgroundResource(R.drawable.tg_char_tongsha);
					} else if (strs[0].equals("0") && strs[1].equals("0") && strs[2].equals("1")) {
						rl_anim_table.setBackgroundResource(R.drawable.tg_frame_lost_lost_win);
						iv_game_table_ainm_type.setBackgroundResource(R.drawable.tg_char_lost_lost_win);
					} else if (strs[0].equals("0") && strs[1].equals("1") && strs[2].equals("0")) {
						rl_anim_table.setBackgroundResource(R.drawable.tg_frame_lost_win_lost);
						iv_game_table_ainm_type.setBackgroundResource(R.drawable.tg_char_lost_win_lost);
					} else if (strs[0].equals("0") && strs[1].equals("1") && strs[2].equals("1")) {
						rl_anim_table.setBackgroundResource(R.drawable.tg_frame_lost_win_win);
						iv_game_table_ainm_type.setBackgroundResource(R.drawable.tg_char_lost_win_win);
					} else if (strs[0].equals("1") && strs[1].equals("0") && strs[2].equals("0")) {
						rl_anim_table.setBackgroundResource(R.drawable.tg_frame_win_lost_lost);
						iv_game_table_ainm_type.setBackgroundResource(R.drawable.tg_char_win_lost_lost);
					} else if (strs[0].equals("1") && strs[1].equals("0") && strs[2].equals("1")) {
						rl_anim_table.setBackgroundResource(R.drawable.tg_frame_win_lost_win);
						iv_game_table_ainm_type.setBackgroundResource(R.drawable.tg_char_win_lost_win);
					} else if (strs[0].equals("1") && strs[1].equals("1") && strs[2].equals("0")) {
						rl_anim_table.setBackgroundResource(R.drawable.tg_frame_win_win_lost);
						iv_game_table_ainm_type.setBackgroundResource(R.drawable.tg_char_win_win_lost);
					} else if (strs[0].equals("1") && strs[1].equals("1") && strs[2].equals("1")) {
						rl_anim_table.setBackgroundResource(R.drawable.tg_frame_win_win_win);
						iv_game_table_ainm_type.setBackgroundResource(R.drawable.tg_char_tongpei);
					}
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				// Example: nums rises to 6 on the sixth repeat, and the seventh, about 2.1 s after
				// the banner appears, hides the caption, but only for all-lose or all-win.
				if (nums > 5) {
					if (necessaryTongPei || necessaryTongSha) {
						iv_game_table_ainm_type.setVisibility(View.GONE);
					}
				} else {
					nums++;
				}
				if (animationRepeatFirst) {
					animationRepeatFirst = false;
					// Later cycles start with no delay.
					alphaAnimation.setStartOffset(0);
					rl_anim_table.setVisibility(View.VISIBLE);
					// 动画执行完 发牌停用
					cardOpening = "0";
					addHistory(mResults);
					cleanBetChip(strs);

					OtherUserInfo oldUserBankerInfo = (OtherUserInfo) iv_bankerPicture_play_ac
							.getTag();
					// After OpenCard the tag already holds the banker's new count. It is shown
					// here, and bankerChangeChip is cleared so later changeBanker updates show the
					// count unadjusted.
					if (!(oldUserBankerInfo.GetIsSystemBanker() == 1)) {
						// 不是系统坐庄
						tv_bankerNum_play_ac.setText(Global.getChipDisplayString(oldUserBankerInfo
								.getHandChip()));
						iv_bankerPicture_play_ac.setTag(oldUserBankerInfo);
					} else {
						// 系统坐庄
						tv_bankerNum_play_ac.setText("∞");
					}
					bankerChangeChip = 0;
					// 庄家 || 闲家
					if (isBanker) {
						// Banker: the per-bettor list resets, the sign of changeChip picks the
						// gain or loss text and sound, and the own hand becomes the banker's
						// settled count.
						mBetInfoList = new ArrayList<BetInfo>();
						mUserBetInfoAdapter.update(mBetInfoList);
						// 本次庄家筹码变化，文字提现
						if (changeChip > 0) {
							tv_table_chip_win.setText("+" + Global.getChipDisplayString(changeChip));
							tv_table_chip_win.setTextColor(Color.YELLOW);
							tv_table_chip_win.setVisibility(View.VISIBLE);
							MySounds.getInstance().play(R.raw.win);
						} else if (changeChip < 0) {
							tv_table_chip_win.setText("-"
									+ Global.getChipDisplayString(-changeChip));
							tv_table_chip_win.setTextColor(Color.WHITE);
							tv_table_chip_win.setVisibility(View.VISIBLE);
							MySounds.getInstance().play(R.raw.lost);
						} else if (changeChip == 0 && allchip != 0) {
							MySounds.getInstance().play(R.raw.draw);
						}
						Global.userInfo.setHandChip(oldUserBankerInfo.getHandChip());
						tv_bargainingChip_num_play_ac.setText(Global
								.getChipDisplayString(Global.userInfo.getHandChip()));
					} else {
						// 本次玩家筹码变化，文字提现
						if ((reviseChip - totalBetChip) > 0) {
							// Net result is payout minus stake. Example: 1585 - 1300 shows +285 in
							// yellow, and no payout on a 1300 stake shows -1300 in white.
							tv_table_chip_win.setText("+"
									+ Global.getChipDisplayString(reviseChip - totalBetChip));
							tv_table_chip_win.setTextColor(Color.YELLOW);
							tv_table_chip_win.setVisibility(View.VISIBLE);
							MySounds.getInstance().play(R.raw.win);
						} else if ((reviseChip - totalBetChip) < 0) {
							tv_table_chip_win.setText("-"
									+ Global.getChipDisplayString(totalBetChip - reviseChip));
							tv_table_chip_win.setTextColor(Color.WHITE);
							tv_table_chip_win.setVisibility(View.VISIBLE);
							MySounds.getInstance().play(R.raw.lost);
						} else if (reviseChip == totalBetChip && totalBetChip != 0) {
							MySounds.getInstance().play(R.raw.draw);
						}

						// 玩家手中筹码改变，玩家手中筹码变现显示
						tv_bargainingChip_num_play_ac.setText(Global
								.getChipDisplayString((reviseChip + Global.userInfo.getHandChip())));
						// The stake was already taken on the Bet reply, so adding the gross payout
						// leaves the net change in the hand.
						Global.userInfo
								.setHandChip(Global.userInfo.getHandChip() + reviseChip);
					}
				}
			}

			// Because the repeat count is infinite, this runs only when the animation is stopped,
			// as clear() does at the next idle phase. It zeroes each per-round counter and empties
			// the total labels.
			@Override
			public void onAnimationEnd(Animation animation) {
				chumen_chip = 0;
				tianmen_chip = 0;
				dimen_chip = 0;
				chujiao_chip = 0;
				dijiao_chip = 0;
				qiao_chip = 0;
				chumen_chip_all = 0;
				tianmen_chip_all = 0;
				dimen_chip_all = 0;
				chujiao_chip_all = 0;
				dijiao_chip_all = 0;
				qiao_chip_all = 0;
				allchip = 0;
				// 庄家 || 下注
				tv_table_us_chujiao.setText("");
				tv_table_us_chumen.setText("");
				tv_table_us_tianmen.setText("");
				tv_table_us_qiao.setText("");
				tv_table_us_dijiao.setText("");
				tv_table_us_dimen.setText("");

				tv_DIJIAO_num.setText("");
				tv_QIAO_num.setText("");
				tv_DIMEN_num.setText("");
				tv_TIANMEN_num.setText("");
				tv_CHUMEN_num.setText("");
				tv_CHUJIAO_num.setText("");

				tv_currentNum_play_ac.setText("");
			}
		});
		alphaAnimation.start();
	}

	// Adds one row of eight small tiles for the last opening, two per seat in the order banker,
	// CHUMEN, TIANMEN, DIMEN. It uses the same dice-sum rotation as sendAllDeck. Example: a sum
	// mod 4 of 2 puts cards 3 and 7 in the banker slots and cards 0 and 4 next.
	private void addCardRecord(String[] strs, int saizi_1, int saizi_2) {
		TableLayout table_game_record = (TableLayout) findViewById(R.id.content);
		// With five children, all rows but the first are removed before the new one is added.
		if (table_game_record.getChildCount() == 5) {
			table_game_record.removeViews(1, 4);
		}
		View mView = View.inflate(this, R.layout.tr_item_card, null);

		ImageView iv_card1 = (ImageView) mView.findViewById(R.id.iv_small_1);
		ImageView iv_card2 = (ImageView) mView.findViewById(R.id.iv_small_2);
		ImageView iv_card3 = (ImageView) mView.findViewById(R.id.iv_small_3);
		ImageView iv_card4 = (ImageView) mView.findViewById(R.id.iv_small_4);
		ImageView iv_card5 = (ImageView) mView.findViewById(R.id.iv_small_5);
		ImageView iv_card6 = (ImageView) mView.findViewById(R.id.iv_small_6);
		ImageView iv_card7 = (ImageView) mView.findViewById(R.id.iv_small_7);
		ImageView iv_card8 = (ImageView) mView.findViewById(R.id.iv_small_8);

		int id1 = getResources().getIdentifier("gt_small_" + strs[0], "drawable",
				"com.cyrovio.paijiu.android.activity");
		int id2 = getResources().getIdentifier("gt_small_" + strs[1], "drawable",
				"com.cyrovio.paijiu.android.activity");
		int id3 = getResources().getIdentifier("gt_small_" + strs[2], "drawable",
				"com.cyrovio.paijiu.android.activity");
		int id4 = getResources().getIdentifier("gt_small_" + strs[3], "drawable",
				"com.cyrovio.paijiu.android.activity");
		int id5 = getResources().getIdentifier("gt_small_" + strs[4], "drawable",
				"com.cyrovio.paijiu.android.activity");
		int id6 = getResources().getIdentifier("gt_small_" + strs[5], "drawable",
				"com.cyrovio.paijiu.android.activity");
		int id7 = getResources().getIdentifier("gt_small_" + strs[6], "drawable",
				"com.cyrovio.paijiu.android.activity");
		int id8 = getResources().getIdentifier("gt_small_" + strs[7], "drawable",
				"com.cyrovio.paijiu.android.activity");

		// Each case pairs slot k with slot k+4, matching a seat's first and second tiles in
		// sendAllDeck.
		switch ((saizi_1 + saizi_2) % 4) {
		case 1:
			iv_card1.setBackgroundResource(id1);
			iv_card2.setBackgroundResource(id5);
			iv_card3.setBackgroundResource(id2);
			iv_card4.setBackgroundResource(id6);
			iv_card5.setBackgroundResource(id3);
			iv_card6.setBackgroundResource(id7);
			iv_card7.setBackgroundResource(id4);
			iv_card8.setBackgroundResource(id8);
			break;
		case 2:
			iv_card1.setBackgroundResource(id4);
			iv_card2.setBackgroundResource(id8);
			iv_card3.setBackgroundResource(id1);
			iv_card4.setBackgroundResource(id5);
			iv_card5.setBackgroundResource(id2);
			iv_card6.setBackgroundResource(id6);
			iv_card7.setBackgroundResource(id3);
			iv_card8.setBackgroundResource(id7);
			break;
		case 3:
			iv_card1.setBackgroundResource(id3);
			iv_card2.setBackgroundResource(id7);
			iv_card3.setBackgroundResource(id4);
			iv_card4.setBackgroundResource(id8);
			iv_card5.setBackgroundResource(id1);
			iv_card6.setBackgroundResource(id5);
			iv_card7.setBackgroundResource(id2);
			iv_card8.setBackgroundResource(id6);
			break;
		case 0:
			iv_card1.setBackgroundResource(id2);
			iv_card2.setBackgroundResource(id6);
			iv_card3.setBackgroundResource(id3);
			iv_card4.setBackgroundResource(id7);
			iv_card5.setBackgroundResource(id4);
			iv_card6.setBackgroundResource(id8);
			iv_card7.setBackgroundResource(id1);
			iv_card8.setBackgroundResource(id5);
			break;
		default:
			break;
		}
		table_game_record.addView(mView);

	}

	// Banker view. The new bet is added to the bettor's existing entry, or a new entry is
	// appended; hand count and picture come from that bettor's first bet. The adapter receives the
	// list through GameTableUtils.getSetBetInfo on either path.
	private void setBankerBetInfo(String mBetUserName, int newBet, int nowHandChip,
			String picture, String nickName) {
		for (int i = 0; i < mBetInfoList.size(); i++) {
			BetInfo otherUserBetInfo = mBetInfoList.get(i);
			if (otherUserBetInfo.getUserName().equals(mBetUserName)) {
				otherUserBetInfo.setBetChip(otherUserBetInfo.getBetChip() + newBet);
				mBetInfoList.set(i, otherUserBetInfo);
				mUserBetInfoAdapter.update(GameTableUtils.getSetBetInfo(mBetInfoList));
				return;
			}
		}
		BetInfo newOtherBetInfo = new BetInfo();
		newOtherBetInfo.setUserName(mBetUserName);
		newOtherBetInfo.setBetChip(newBet);
		newOtherBetInfo.setNowHandChip(nowHandChip);
		newOtherBetInfo.setPicture(picture);
		newOtherBetInfo.setNickName(nickName);
		mBetInfoList.add(newOtherBetInfo);
		mUserBetInfoAdapter.update(GameTableUtils.getSetBetInfo(mBetInfoList));
	}

	// Applies the sitting banker from ChangeBankerList. If the name is unchanged, only the count
	// is refreshed. If it differs, the layout switches when this user takes or leaves the seat,
	// then name, count, picture and VIP tag are shown and the tag is replaced.
	private void changeBanker(OtherUserInfo mUserBankerInfo) {
		OtherUserInfo oldUserBankerInfo = (OtherUserInfo) iv_bankerPicture_play_ac.getTag();
		String oldBankerUserName = oldUserBankerInfo.getUserName();
		String newBankerUserName = mUserBankerInfo.getUserName();
		if (newBankerUserName.equals(oldBankerUserName)) {
			// Same banker: no layout change, and the picture and name stay.
			if (mUserBankerInfo.GetIsSystemBanker() == 1) {
				// 现任是系统坐庄
				tv_bankerNum_play_ac.setText("∞");
			} else {
				// 同一个庄家，更新庄家信息，显示的筹码扣除本局尚未结算的变化
				iv_bankerPicture_play_ac.setTag(mUserBankerInfo);
				tv_bankerNum_play_ac.setText(Global.getChipDisplayString(mUserBankerInfo
						.getHandChip() - bankerChangeChip));
			}
		} else {
			// This user now holds the seat: the per-bettor list is reset and the banker layout is
			// shown.
			if (newBankerUserName.equals(Global.userInfo.getUserName())) {// 上庄成功
				showToast("上庄成功");
				mBetInfoList = new ArrayList<BetInfo>();
				isBanker = true;
				isInBankerList = false;
				gv_game_table_banker.setVisibility(View.VISIBLE);
				iv_leftSlide_play_ac.setVisibility(View.INVISIBLE);
				iv_rightSlide_play_ac.setVisibility(View.INVISIBLE);
				hsview_official_play_ac.setVisibility(View.INVISIBLE);
				// iv_table_banker_tag is looked up only when this user becomes banker, and the
				// step-down branch below depends on that earlier lookup.
				iv_table_banker_tag = (ImageView) findViewById(R.id.iv_table_banker_tag);
				iv_table_banker_tag.setVisibility(View.VISIBLE);
				ibon_toBeBanker_play_ac.setBackgroundResource(R.drawable.gt_btnrequestnotbanker);
			} else if (oldBankerUserName.equals(Global.userInfo.getUserName())
					&& !oldBankerUserName.equals(newBankerUserName)) {
				showToast("下庄成功");
				isBanker = false;
				isInBankerList = false;
				// 标签回复为正常
				iv_leftSlide_play_ac.setVisibility(View.VISIBLE);
				iv_rightSlide_play_ac.setVisibility(View.VISIBLE);
				hsview_official_play_ac.setVisibility(View.VISIBLE);
				gv_game_table_banker.setVisibility(View.GONE);
				iv_table_banker_tag.setVisibility(View.GONE);
				tv_currentNum_play_ac.setVisibility(View.VISIBLE);
				iv_table_bets.setVisibility(View.VISIBLE);
				btn_game_banker_again.setVisibility(View.GONE);
				btn_game_banker_deal.setVisibility(View.GONE);

				ibon_toBeBanker_play_ac.setBackgroundResource(R.drawable.sty_bon_banker);
			}
			Log.i("游戏动作", "换庄：" + mUserBankerInfo.getNickName());
			tv_bankerName_play_ac.setText(mUserBankerInfo.getNickName());
			if (mUserBankerInfo.GetIsSystemBanker() == 1) {
				tv_bankerNum_play_ac.setText("∞");
			} else {
				tv_bankerNum_play_ac.setText(Global.getChipDisplayString(mUserBankerInfo
						.getHandChip()));
			}
			int id = getResources().getIdentifier(mUserBankerInfo.getDisplayPicture(), "drawable",
					"com.cyrovio.paijiu.android.activity");

			iv_bankerPicture_play_ac.setBackgroundResource(id);

			int vipId = Global.getVipPic(mUserBankerInfo.getVipLv());
			if (vipId == -1) {
				iv_table_banker_vip_tag.setVisibility(View.GONE);
			} else {
				iv_table_banker_vip_tag.setVisibility(View.VISIBLE);
				iv_table_banker_vip_tag.setBackgroundResource(vipId);
			}
			iv_bankerPicture_play_ac.setTag(mUserBankerInfo);
		}

	}

	// Stored on each chip image so cleanBetChip knows the chip's owner and area at settlement.
	private class BetChipTag {
		boolean isMyChip;
		int betArea;
	}

	// Dice values from the last OpenCard, read by sendAllDeck and addCardRecord.
	private int shaizione;
	private int shaizitwo;

	// Shows the right die. When the loaded alpha animation starts, the frame animation resource is
	// set as the background and mutated, so the added frame does not change other users of that
	// drawable. The result face "a" plus the value is then appended as a 50 ms last frame. When
	// the alpha animation ends, the face becomes the background and the view hides.
	@SuppressWarnings("deprecation")
    private void animation_dice_right(final String dice_right) {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.animation_gt_dice_alpha);

		animation.setFillAfter(true);

		final int id = getResources().getIdentifier("a" + dice_right, "drawable", "com.cyrovio.paijiu.android.activity");

		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				gt_dice_right.setBackgroundResource(R.anim.animation_gt_dice);
				// mutate() gives this view its own drawable state before addFrame changes it.
				AnimationDrawable diceAnimation = ((AnimationDrawable) gt_dice_right.getBackground().mutate());
				diceAnimation.addFrame(gt_dice_right.getResources().getDrawable(id), 50);
				diceAnimation.start();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				gt_dice_right.setBackgroundResource(id);
				gt_dice_right.setVisibility(View.GONE);
			}
		});
		gt_dice_right.setVisibility(View.VISIBLE);
		gt_dice_right.startAnimation(animation);
	}

	// Same steps as the right die, applied to the left view.
	@SuppressWarnings("deprecation")
    private void animation_dice_left(final String dice_left) {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.animation_gt_dice_alpha);

		animation.setFillAfter(true);

		final int id = getResources().getIdentifier("a" + dice_left, "drawable", "com.cyrovio.paijiu.android.activity");

		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				gt_dice_left.setBackgroundResource(R.anim.animation_gt_dice);

				AnimationDrawable diceAnimation = ((AnimationDrawable) gt_dice_left.getBackground().mutate());

				diceAnimation.addFrame(gt_dice_left.getResources().getDrawable(id), 50);
				diceAnimation.start();

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				gt_dice_left.setBackgroundResource(id);
				gt_dice_left.setVisibility(View.GONE);
			}
		});
		gt_dice_left.setVisibility(View.VISIBLE);
		gt_dice_left.startAnimation(animation);
	}

	/***
	 * 收到礼物通知对话框
	 */
	protected void addNotifyGetPropDialog(Context context, int rid, String username, int propType) {
		// Picks the notice text for prop types 1 to 6, or a generic text for other values, then
		// shows it with the prop image through CreateAutoCloseAlertDialog.
		String desc;
		switch (propType) {
		case 1:
			desc = "玩家 " + username + " 送您一朵玫瑰。";
			break;
		case 2:
			desc = "玩家 " + username + " 向您扔了一个鸡蛋!";
			break;
		case 3:
			desc = "玩家 " + username + " 砍了您两刀!";
			break;
		case 4:
			desc = "玩家 " + username + " 轰炸了您!";
			break;
		case 5:
			desc = "玩家 " + username + " 送您一辆哈雷摩托车。";
			break;
		case 6:
			desc = "玩家 " + username + " 送您一艘游艇，您太帅了。";
			break;
		default:
			desc = "玩家 " + username + " 赠送了您一个道具。";
			break;
		}
		// The dialog gets the prop's button image passed in by BeProps.
		CreateAutoCloseAlertDialog(context, rid, desc);
	}

	// Plays one voice file from a path. reset() returns the player to the idle state that
	// setDataSource needs, and prepare() runs synchronously. A failure at any step is printed, and
	// nothing plays.
	private void playMusic(String name) {
		try {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(name);
			mMediaPlayer.prepare();
			mMediaPlayer.setVolume(1f, 1f);
			mMediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Start and end of a recording in elapsed ms, plus its file name, shared between the recording
	// thread and the release handler.
	private long startVoiceT, endVoiceT;
	private String voiceName;
	// True once the recording thread has started recording. It is volatile because that thread
	// writes it and the touch handler reads it.
	private volatile boolean isLongTime = true;
}
