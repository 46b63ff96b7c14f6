/*
 * Shows the user's friend list and sends add-friend requests to the game server over the shared
 * socket. onCreate binds the views, sends a GetFriends request and registers two receivers, which
 * are unregistered again in onDestroy. FriendBroadcast parses server replies that arrive as
 * broadcasts and shows toasts. ChangeFriendReceiver redraws the list from Global.friendInfosList,
 * which the adapter is built on.
 */
package com.cyrovio.paijiu.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cyrovio.framework.android.base.BaseActivity;
import com.cyrovio.framework.android.socket.SocketMessage;
import com.cyrovio.framework.android.socket.SocketUtil;
import com.cyrovio.paijiu.android.adapter.FriendAdapter;
import com.cyrovio.paijiu.android.common.Global;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendActivity extends BaseActivity implements View.OnClickListener {

	Button btn_friend_back;// 返回按钮

	ListView lv_list_firend;// 列表

	ImageButton btn_add_friend;// 添加按钮
	/**
	 * Panel shown by the add button; its visibility also decides whether back closes the panel or
	 * the screen.
	 */
	LinearLayout lin_find_friend;// 控制添加按钮点击后的操作框

	EditText et_user_input;// 添加用户框

	ImageButton ib_find_friend;// 查询

	/**
	 * Built over Global.friendInfosList, so every refresh reads that shared global list.
	 */
	FriendAdapter adapter;
	// 消息广播接受者
	FriendBroadcast friendbroadcast;
	
	/**
	 * 当好友信息发生变化时跟新界面广播
	 */
	private ChangeFriendReceiver mChangeFriendReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 去除状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The title and fullscreen window settings come before setContentView, because Android
		// rejects window feature requests made after the content is set.
		setContentView(R.layout.activity_friend);
		into();
		sendGetFriendsListMsg();
		// 注册广播接受者
		registeredBroadcast();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers registered in onCreate are released here, so no broadcast reaches a
		// destroyed activity.
		unregisterReceiver(friendbroadcast);// 解注册
		unregisterReceiver(mChangeFriendReceiver);
	}

	/**
	 * 控件设置监听绑定适配器
	 */
	private void into() {
		btn_friend_back = (Button) findViewById(R.id.btn_friend_back);
		btn_add_friend = (ImageButton) findViewById(R.id.btn_add_friend);
		lv_list_firend = (ListView) findViewById(R.id.lv_list_firend);

		lin_find_friend = (LinearLayout) findViewById(R.id.lin_find_friend);
		et_user_input = (EditText) findViewById(R.id.et_user_input);

		ib_find_friend = (ImageButton) findViewById(R.id.ib_find_friend);

		btn_friend_back.setOnClickListener(this);
		btn_add_friend.setOnClickListener(this);
		ib_find_friend.setOnClickListener(this);

		adapter = new FriendAdapter(FriendActivity.this,
				Global.friendInfosList);
		lv_list_firend.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_friend_back:// 返回：关闭添加框或退出界面
			// Back acts in two steps: an open panel is closed first, and only a hidden panel lets
			// back finish the activity.
			if (lin_find_friend.getVisibility() == View.GONE) {
				finish();
			} else {
				lin_find_friend.setVisibility(View.GONE);
			}

			break;
		case R.id.btn_add_friend:// 添加控制视图显示隐藏
			if (lin_find_friend.getVisibility() == View.GONE) {
				lin_find_friend.setVisibility(View.VISIBLE);
				// The input is cleared each time the panel opens, so an earlier ID is not sent
				// again.
				et_user_input.setText("");
			} else {
				lin_find_friend.setVisibility(View.GONE);
			}
			break;
		case R.id.ib_find_friend:// 查询用户
			sendAddFriendMsg();
			// The panel hides right after sending without waiting; the outcome appears later as a
			// toast from FriendBroadcast.
			lin_find_friend.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	// 发送添加好友请求
	private void sendAddFriendMsg() {
		try {
			String userName = Global.userInfo.getUserName();
			String friendUserName = et_user_input.getText().toString().trim();// 填写的ID
			// 判断添加的好友是否为自己，从ID添加
			if (!friendUserName.equals(userName)) {
				JSONObject cmdJSON = new JSONObject();

				JSONObject parameterJSON = new JSONObject();
				parameterJSON.put("UserName", userName);
				parameterJSON.put("OtherUserName", friendUserName);
				cmdJSON.put("Cmd", "AddFriend");
				// Parameter holds the inner object as a JSON string rather than a nested object,
				// e.g. "Parameter":"{\"UserName\":\"a\",\"OtherUserName\":\"b\"}".
				cmdJSON.put("Parameter", parameterJSON.toString());
				SocketUtil.Send(SocketMessage.GetCmdMessage(cmdJSON));

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 发送获取好友列表请求
	private void sendGetFriendsListMsg() {
		try {
			JSONObject cmdJSON = new JSONObject();
			JSONObject parameterJSON = new JSONObject();
			parameterJSON.put("UserName", Global.userInfo.getUserName());
			cmdJSON.put("Cmd", "GetFriends");
			cmdJSON.put("Parameter", parameterJSON.toString());
			// FriendBroadcast has no GetFriends branch; the list on screen changes only when
			// ChangeFriendReceiver gets its broadcast.
			SocketUtil.Send(SocketMessage.GetCmdMessage(cmdJSON));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 注册广播接受者
	private void registeredBroadcast() {
		friendbroadcast = new FriendBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cyrovio.paijiu.socket.receive");
		registerAppReceiver(friendbroadcast, filter);// 注册好友接受消息

		// 刷新
		mChangeFriendReceiver = new ChangeFriendReceiver();
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("com.cyrovio.paijiu.android_friend");
		registerAppReceiver(mChangeFriendReceiver, filter1);
	}

	// 注册仅接收本应用广播的接受者
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// From Android 13 a runtime receiver must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED keeps out broadcasts from other apps, and older versions take no
		// flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	/**
	 * 接受好友列表发送变更
	 */
	class ChangeFriendReceiver extends BroadcastReceiver {

		/**
		 * Ignores the intent and reloads from the global list.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// 跟新好友界面
			adapter.upDate(Global.friendInfosList);
		}

	}

	// 接受广播判断消息内容
	class FriendBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("运行状态", "接收到广播");
			String content = intent.getStringExtra("content");

			try {
				JSONObject contentJson = new JSONObject(content);
				String cmd = contentJson.getString("Cmd");

				// 添加好友
				if ("AddFriend".equals(cmd)) {
					// State "0" means success; any other value counts as failure and shows the
					// server's Msg.
					if (contentJson.getString("State").equals("0")) {
						Toast.makeText(FriendActivity.this, "添加成功",
								Toast.LENGTH_SHORT).show();
						// 发送获取保存好友数据查询是否用户添加成功
						sendGetFriendsListMsg();

					} else {
						String msg = contentJson.getString("Msg");
						Toast.makeText(FriendActivity.this, msg + "未找到该用户或已在列表!",
								Toast.LENGTH_SHORT).show();
					}
				}

				// 删除好友
				if ("DeleteFriend".equals(cmd)) {
					if (contentJson.getString("State").equals("0")) {
						Toast.makeText(FriendActivity.this, "删除成功",
								Toast.LENGTH_SHORT).show();
						// 跟新好友列表
						adapter.removeData();

					} else {
						Toast.makeText(FriendActivity.this, "删除失败",
								Toast.LENGTH_SHORT).show();
					}
				}

			} catch (JSONException e) {
				// Bad JSON or a missing key ends handling with only a stack trace and no toast.
				e.printStackTrace();
			}

		}

	}

}
