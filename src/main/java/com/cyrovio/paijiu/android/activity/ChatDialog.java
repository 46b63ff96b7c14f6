/*
 * Runs a chat dialog on top of the game table: typed text, preset phrases, emoji and push-to-talk
 * voice clips are sent over the socket, and chat broadcasts received from the socket refresh the
 * shared message list. onCreate registers the broadcast receiver, creates the static MediaPlayer,
 * builds the dialog, and only then calls setupView and addListener, because the listeners use the
 * views that setupView looks up. Both the receiver and the static chatHandler play voice files
 * through the one shared static player. onDestroy unregisters the receiver, clears the table's
 * chat flag and releases the player.
 */
package com.cyrovio.paijiu.android.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.cyrovio.framework.android.base.BaseActivity;
import com.cyrovio.framework.android.socket.SocketMessage;
import com.cyrovio.framework.android.socket.SocketUtil;
import com.cyrovio.framework.android.voicechat.VoiceMeter;
import com.cyrovio.paijiu.android.adapter.ChatMsgAdapter;
import com.cyrovio.paijiu.android.adapter.EmojiAdapter;
import com.cyrovio.paijiu.android.common.ChatFaceUtil;
import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.android.entity.ChatEmoji;
import com.cyrovio.paijiu.android.entity.ChatMsgEntity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatDialog extends BaseActivity{
	
	private View view;
	private Dialog dialog;
	private EditText et_chat_content;				//输入框
	private ImageButton ib_chat_sendMsg;			//发送按钮
	private ListView lv_chat_changyong;				//常用语
	/**
	 * Backs the phrase list adapter, so a clicked row's position indexes straight into this list.
	 */
	private ArrayList<String> commonPhrases = new ArrayList<String>();		//常用语内容
	private Button btn_chat_changyong;					//常用语按钮
	private Button bt_chat_emojis;
	private GridView gv_chat_emojis;
	private ListView lv_chatDetails_infos;
	private EmojiAdapter mEmojiAdapter;
	private ChatMsgAdapter mChatMsgAdapter;
	private Button btn_chat_sound;						//语音发言
	private ImageButton btn_chat_begin_sound;			//开始语音
	/**
	 * startVoiceT is also used to build the recording's file name, and endVoiceT minus startVoiceT
	 * gives the clip length.
	 */
	private long startVoiceT,endVoiceT;
	private AudioManager mAudioManager;
	private VoiceMeter mSensor;
	private String voiceName;
	private ChatDialogBroadcast mChatDialogBroadcast;
	/**
	 * Message code for chatHandler; the message's obj must be the path of the voice file to play.
	 */
	public static final int CHAT_PLAY_MUSIC = 11;
	private ImageView iv_gametable_maike;
	/**
	 * Static so that the static handler and playMusic can reach it; each onCreate replaces it and
	 * onDestroy releases it.
	 */
	private static MediaPlayer mMediaPlayer;
	/**
	 * Messages with what equal to CHAT_PLAY_MUSIC play the path in obj; any other code is only
	 * logged.
	 */
	public static Handler chatHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			Log.e("chat", msg.what+"");
			switch (msg.what) {
			case CHAT_PLAY_MUSIC:
				String music = (String) msg.obj;
				playMusic(music);
				
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays true while this activity lives and is reset in onDestroy, so the game table can
		// tell that the chat is open.
		GameTableActivity.chatflag = true;
		mChatDialogBroadcast = new ChatDialogBroadcast();
		IntentFilter infilter = new IntentFilter();
		// Only socket receive broadcasts reach ChatDialogBroadcast.
		infilter.addAction("com.cyrovio.paijiu.socket.receive");
		registerReceiver(mChatDialogBroadcast, infilter);
		
		mSensor = new VoiceMeter();
		mMediaPlayer = new MediaPlayer();
		// Order matters: setupView finds views inside the view inflated here, and addListener
		// needs those views.
		createDialog();
		setupView();
		addListener();
	}
	//对话框
	private void createDialog(){
		view = View.inflate(this, R.layout.chatdialog, null);
		dialog = new Dialog(this, R.style.dialog);
		// Cancelling the dialog, including a tap outside it (enabled below), finishes the whole
		// activity, not just the dialog.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		// Sizes the dialog relative to the screen, e.g. a 1280 by 720 screen gives a 1024 by 504
		// window.
		lp.width = (int)(getScreenWidth()*0.8f);
		lp.height = (int)(getScreenHeight()*0.7f);
		dialogWindow.setAttributes(lp);
		dialog.show();
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(mChatDialogBroadcast);
		GameTableActivity.chatflag = false;
		// After release the static player can't be used again until the next onCreate creates a
		// new one.
		mMediaPlayer.release();
		super.onDestroy();
	}
	
	/**
	 * 初始化对话框
	 */
	public void setupView(){
		//常用语集合
		commonPhrases.add("三十六记,走为上!");
		commonPhrases.add("不要走,决战到天亮!");
		commonPhrases.add("姑娘,你可真是条汉子!");
		commonPhrases.add("大家好,很高兴见到大家!");
		commonPhrases.add("风水轮流转,这把到我家!");
		commonPhrases.add("风吹鸡蛋壳,牌去人安乐!");
		commonPhrases.add("庄家又赢了,人品也太好了吧!");
		commonPhrases.add("大家快来压天门,这把要赢了!");
		commonPhrases.add("大家快来压初门,这把要赢了!");
		commonPhrases.add("大家快来压底门,这把要赢了!");
		commonPhrases.add("辛辛苦苦三十年,一把回到解放前!");
		commonPhrases.add("玩太小没意思,大家敢不敢来玩把大的!");
		commonPhrases.add("命运负责洗牌,玩牌的却是自己,来把大的!");
		
		lv_chat_changyong = (ListView) view.findViewById(R.id.lv_chat_changyong);
		ArrayAdapter<String> adapter = 
				new ArrayAdapter<String>(this, R.layout.item_chat_changyong, R.id.tv_chat_data, commonPhrases);
		lv_chat_changyong.setAdapter(adapter);
		ib_chat_sendMsg = (ImageButton) view.findViewById(R.id.ib_chat_sendSms);
		et_chat_content = (EditText) view.findViewById(R.id.et_newChat_body);
		btn_chat_changyong = (Button) view.findViewById(R.id.btn_chat_changyong);
		bt_chat_emojis = (Button) view.findViewById(R.id.btn_chat_biaoqing);
		btn_chat_sound = (Button) view.findViewById(R.id.btn_chat_sound);
		btn_chat_begin_sound = (ImageButton) view.findViewById(R.id.btn_chat_begin_sound);
		iv_gametable_maike = (ImageView) view.findViewById(R.id.iv_gametable_maike);
		
		// Loads the emoji data first, because the EmojiAdapter below reads the emojis list from
		// the same instance.
		ChatFaceUtil.getInstance().getFileText(this);
		gv_chat_emojis = (GridView) view.findViewById(R.id.gv_chat_emojis);
		mEmojiAdapter = new EmojiAdapter(this, ChatFaceUtil.getInstance().emojis);
		gv_chat_emojis.setAdapter(mEmojiAdapter);
		
		lv_chatDetails_infos = (ListView) view.findViewById(R.id.lv_chatDetails_infos);
		// The message list belongs to GameTableActivity and is shared, so messages kept there show
		// up here.
		mChatMsgAdapter = new ChatMsgAdapter(this, GameTableActivity.mChatMsgList);
		lv_chatDetails_infos.setAdapter(mChatMsgAdapter);
		
	}
	
	/**
	 * 给按钮添加监听器
	 */
	public void addListener(){
		
		// Switches between text mode (input box visible) and voice mode (talk button visible),
		// swapping this button's background and hiding the phrase and emoji panels either way.
		btn_chat_sound.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lv_chat_changyong.setVisibility(View.GONE);
				gv_chat_emojis.setVisibility(View.GONE);
				if (et_chat_content.getVisibility() == View.VISIBLE) {
					et_chat_content.setVisibility(View.GONE);
					btn_chat_begin_sound.setVisibility(View.VISIBLE);
					btn_chat_sound.setBackgroundResource(R.drawable.chat_bon_wenzi);
				} else {
					et_chat_content.setVisibility(View.VISIBLE);
					btn_chat_begin_sound.setVisibility(View.GONE);
					btn_chat_sound.setBackgroundResource(R.drawable.chat_bon_yuyin);
				}
				
			}
		});
		
		// Always forces text mode, then toggles the phrase list; a list that is INVISIBLE rather
		// than GONE is left as it is.
		btn_chat_changyong.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gv_chat_emojis.setVisibility(View.GONE);
				et_chat_content.setVisibility(View.VISIBLE);
				btn_chat_begin_sound.setVisibility(View.GONE);
				btn_chat_sound.setBackgroundResource(R.drawable.chat_bon_yuyin);
				if (lv_chat_changyong.getVisibility() == View.VISIBLE) {
					lv_chat_changyong.setVisibility(View.GONE);
				} else if (lv_chat_changyong.getVisibility() == View.GONE) {
					lv_chat_changyong.setVisibility(View.VISIBLE);
				}
				
			}
		});
		
		// Forces the input box visible and toggles the emoji grid, hiding the phrase list.
		bt_chat_emojis.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lv_chat_changyong.setVisibility(View.GONE);
				et_chat_content.setVisibility(View.VISIBLE);
				btn_chat_begin_sound.setVisibility(View.GONE);
				if (gv_chat_emojis.getVisibility() == View.VISIBLE) {
					gv_chat_emojis.setVisibility(View.GONE);
				} else if (gv_chat_emojis.getVisibility() == View.GONE) {
					gv_chat_emojis.setVisibility(View.VISIBLE);
				}
			}
		});
		
		lv_chat_changyong.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String chatData = commonPhrases.get(position);
				// Replaces any typed text with the chosen phrase instead of appending it.
				et_chat_content.setText(chatData);
				lv_chat_changyong.setVisibility(View.GONE);
				gv_chat_emojis.setVisibility(View.GONE);
			}
		});
		
		gv_chat_emojis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ChatEmoji mChatEmoji = (ChatEmoji) mEmojiAdapter.getItem(position);
				// Only emoji entries with a character are inserted; clicks on the others do
				// nothing.
				if (mChatEmoji.getCharacter() != null) {
					SpannableString spannableString = ChatFaceUtil.getInstance().addFace(ChatDialog.this, mChatEmoji.getId(),
							mChatEmoji.getCharacter());
					et_chat_content.append(spannableString);
					gv_chat_emojis.setVisibility(View.GONE);
					lv_chat_changyong.setVisibility(View.GONE);
				}
			}
		});
		
		btn_chat_begin_sound.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag = false;
				// Without external storage the touch is consumed and nothing is recorded.
				if (!Environment.getExternalStorageDirectory().exists()) {
					Toast.makeText(ChatDialog.this, "内存卡未找到", Toast.LENGTH_SHORT).show();
					flag = true;
					return flag;
				} 

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					// Stops playback of a received clip so it isn't recorded with the voice.
					if (mMediaPlayer.isPlaying()) {
						mMediaPlayer.stop();
					}
					mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					// Saves the music stream volume in Global.volume and mutes the stream;
					// ACTION_UP or ACTION_CANCEL puts the saved value back.
					Global.volume = mAudioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

					iv_gametable_maike.setVisibility(View.VISIBLE);
					
					startVoiceT = SystemClock.elapsedRealtime();
					// The file name is the elapsed-realtime millisecond count, e.g. 123456789.amr,
					// read back later from VoiceMeter.cachePath.
					voiceName = startVoiceT + ".amr";
					mSensor = new VoiceMeter();
					mSensor.start(voiceName);
					
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					
					mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							Global.volume, 0);
					iv_gametable_maike.setVisibility(View.GONE);
					endVoiceT = SystemClock.elapsedRealtime();
					// Whole seconds, truncated: a 2500 ms press gives 2, sent as the content 2".
					int time = (int) ((endVoiceT - startVoiceT) / 1000);
					mSensor.stop();
					// buffer stays null when the file can't be opened or read, and that case shows
					// a toast instead of sending.
					byte[] buffer = null;
					try {
						String name = VoiceMeter.cachePath + voiceName;
						FileInputStream fin = new FileInputStream(name);
						// The buffer is sized from available() and filled by a single read.
						int length = fin.available();
						buffer = new byte[length];
						fin.read(buffer);
						fin.close();

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						JSONObject paraJsonObject = new JSONObject();
						paraJsonObject.put("UserName",
								Global.userInfo.getUserName());
						paraJsonObject.put("RoomNum", Global.RoomNum);
						paraJsonObject.put("NickName",
								Global.userInfo.getNickName());
						paraJsonObject.put("HandChip",
								Global.userInfo.getHandChip());
						paraJsonObject.put("Glamour",
								Global.userInfo.getGlamour());
						paraJsonObject.put("RankValue",
								Global.userInfo.getRankValue());
						paraJsonObject.put("DisplayPicture",
								Global.userInfo.getDisplayPicture());
						paraJsonObject.put("Content", time+"\"");

						JSONObject cmdJsonObject = new JSONObject();
						cmdJsonObject.put("Cmd", "SendMsg");
						cmdJsonObject.put("Parameter",
								paraJsonObject.toString());

						if (buffer != null) {
							// Voice messages send the JSON command together with the raw audio
							// bytes, unlike text, which sends only the command.
							SocketUtil.Send(SocketMessage.GetVoiceMessages(cmdJsonObject,
									buffer));
						} else {
							Toast.makeText(ChatDialog.this, "录音失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
				// Returns false after recording events, so the button's own touch handling still
				// runs.
				return flag;
			}
		});
		
		ib_chat_sendMsg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String content = et_chat_content.getText().toString();
				// Blank input, only spaces or empty, is just cleared and nothing is sent.
				if (et_chat_content.getText() == null || judgmentSpaces(content)) {
					et_chat_content.setText("");
				} else {
					try {
						
						JSONObject paraJsonObject = new JSONObject();
						paraJsonObject.put("UserName", Global.userInfo.getUserName());
						paraJsonObject.put("RoomNum", Global.RoomNum);
						paraJsonObject.put("NickName", Global.userInfo.getNickName());
						paraJsonObject.put("DisplayPicture", Global.userInfo.getDisplayPicture());
						paraJsonObject.put("HandChip", Global.userInfo.getHandChip());
						paraJsonObject.put("Glamour", Global.userInfo.getGlamour());
						paraJsonObject.put("RankValue", Global.userInfo.getRankValue());
						// The text, including any emoji characters appended from the grid, is sent
						// as typed.
						paraJsonObject.put("Content", content);
						JSONObject sendMsgJsonObject = new JSONObject();
						sendMsgJsonObject.put("Cmd", "SendMsg");
						sendMsgJsonObject.put("Parameter", paraJsonObject.toString());
						SocketUtil.Send(SocketMessage.GetCmdMessage(sendMsgJsonObject));
						// The input is cleared only after the send call; when JSON building fails,
						// the text stays in the box.
						et_chat_content.setText("");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
					
				
			}
		});
	}
	/**
	 * 判断输入框内容是否为一串空格
	 * @param string 输入框内容
	 * @return 全为空格(或为空)时返回true
	 */
	public static boolean judgmentSpaces(String string){
		
		// Counts characters equal to the space character and returns true when they make up the
		// whole string, e.g. "  " gives true and "a b" gives false (1 of 3). An empty string gives
		// true because 0 equals the length 0. Tabs and other whitespace are not counted.
		boolean judgment = false;
		char[] charArray = string.toCharArray();
		int count = 0;
		for (int i = 0; i < charArray.length; i++) {
			
			// Zero only for the ASCII space, code 32.
			int spaces = charArray[i]-32;
			if (spaces == 0) {
				count++;
			}
		}
		if (count == charArray.length) {
			judgment = true;
		}
		return judgment;
	}
	
	/**
	 * 播放对话语言
	 * @param name 语音文件路径
	 */
	private static void playMusic(String name){
		Log.e("chat", "--------------"+name);
		try {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			// reset returns the player to its idle state, which setDataSource requires after an
			// earlier clip; prepare then loads the file synchronously before start.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(name);
			mMediaPlayer.prepare();
			mMediaPlayer.setVolume(1, 1);

			mMediaPlayer.start();
			// The completion listener does nothing, so the player simply stays in its completed
			// state until the next playMusic resets it.
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
	
	class ChatDialogBroadcast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// The content extra is the JSON text of the socket message; only the SendMsg command
			// is handled here.
			String content = intent.getStringExtra("content");
			try {
				JSONObject contentJson = new JSONObject(content);
				String cmd = contentJson.getString("Cmd");
				if("SendMsg".equals(cmd)){
					String parameter = contentJson.getString("Parameter");
					JSONObject parameterJson = new JSONObject(parameter);
					// A reply with a State field is the server's refusal to let the user speak,
					// and it gets a toast instead of a message row.
					if(parameterJson.has("State")){
						Toast.makeText(ChatDialog.this, "对不起，您的魅力为负，不能发言", 1000).show();
					}
					else{
						// Each getString or getInt throws JSONException when its field is missing,
						// which ends the handling at the catch below.
						ChatMsgEntity chatMsg = new ChatMsgEntity();
						chatMsg.setUserName(parameterJson.getString("UserName"));
						chatMsg.setNickName(parameterJson.getString("NickName"));
						chatMsg.setDisplayPicture(parameterJson.getString("DisplayPicture"));
						chatMsg.setHandChip(parameterJson.getInt("HandChip"));
						chatMsg.setGlamour(parameterJson.getInt("Glamour"));
						chatMsg.setRankValue(parameterJson.getInt("RankValue"));
						chatMsg.setContent(parameterJson.getString("Content"));
						chatMsg.setVoicefile(intent.getStringExtra("voicefile"));
						// Refreshes from the shared list and scrolls to its last row.
						mChatMsgAdapter.update(GameTableActivity.mChatMsgList);
						lv_chatDetails_infos.setSelection(GameTableActivity.mChatMsgList.size()-1);
						// The voicefile extra is present only for voice messages, and a voice
						// message is played as soon as it arrives.
						if (chatMsg.getVoicefile()!= null) {
							playMusic(chatMsg.getVoicefile());
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
