/*
 * Asks the server for free chips as soon as the screen opens, then shows the result when the reply
 * comes back as an in-app broadcast. The request is built from Global.userInfo and the "Type"
 * extra, and is sent through SocketUtil. UserCenterBroadcast picks out the "FreeChip" reply,
 * updates the stored hand chips, and passes the result to setData for display. The done button
 * also closes the FreeChipsActivity instance that onCreate reads from its static field.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.framework.android.base.BaseActivity;
import com.cyrovio.framework.android.socket.SocketMessage;
import com.cyrovio.framework.android.socket.SocketUtil;
import com.cyrovio.paijiu.android.common.Global;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 领取免费筹码的结果页面
 * 
 */
public class UserCenterActivity extends BaseActivity implements View.OnClickListener {
	// 中间显示结果的文字控件
	TextView tv_result_center, tv_context_center;
	// 中间显示结果的图片
	ImageView iv_result_center;
	// 下方的两个按钮
	Button bon_done_user_center, bon_goback_center;
	// 接收服务器消息的广播
	UserCenterBroadcast usercenterbroadcast;
	// 领取页面FreeChipsActivity的实例
	FreeChipsActivity freeChips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_user_center);

		usercenterbroadcast = new UserCenterBroadcast();
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.cyrovio.paijiu.socket.receive");
		// From API 33 the receiver is registered as not exported, so only broadcasts from inside
		// the app reach it; older versions use the plain overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(usercenterbroadcast, intentfilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(usercenterbroadcast, intentfilter);
		}

		// 取得领取页面的实例
		freeChips = FreeChipsActivity.freeChips;

		// The request goes out before into() binds the views. The reply is handled in onReceive on
		// the main thread, which can only run after onCreate returns, so setData then finds the
		// views bound.
		sendFreeChipRequest();
		into();
		setMonitor();
	}

	/**
	 * 注销广播
	 */
	@Override
	protected void onDestroy() {
		// This matches the registration in onCreate; without it the receiver would outlive the
		// activity.
		unregisterReceiver(usercenterbroadcast);
		super.onDestroy();
	}

	/**
	 * 绑定布局中的控件
	 */
	private void into() {
		// 下方的两个按钮
		bon_done_user_center = (Button) findViewById(R.id.bon_done_user_center);
		bon_goback_center = (Button) findViewById(R.id.bon_goback_center);
		// 中间的图片
		iv_result_center = (ImageView) findViewById(R.id.iv_result_center);
		// 中间的TextView控件
		tv_result_center = (TextView) findViewById(R.id.tv_result_center);
		tv_context_center = (TextView) findViewById(R.id.tv_context_center);
	}

	/**
	 * 设置监听器
	 */
	private void setMonitor() {
		// 完成按钮：关闭本页和领取页面
		bon_done_user_center.setOnClickListener(this);
		// 返回按钮：只关闭本页
		bon_goback_center.setOnClickListener(this);
	}

	/**
	 * 向服务器发送领取免费筹码的请求
	 */
	private void sendFreeChipRequest() {
		// 获取最新的数据
		int type = this.getIntent().getIntExtra("Type", 0);
		// Type defaults to 0 when the starting intent carries no "Type" extra.
		int handChip = Global.userInfo.getHandChip();
		int lockedChip = Global.userInfo.getLockedChip();

		JSONObject param = new JSONObject();
		JSONObject obj = new JSONObject();
		try {
			param.put("UserName", Global.userInfo.getUserName());
			// Chip的内容在handChip上加上lockedChip
			param.put("Chip", (handChip + lockedChip) + "");
			obj.put("Cmd", "FreeChip");
			// Type取自启动本页面的Intent
			param.put("Type", type + "");
			obj.put("Parameter", param.toString());
			SocketMessage msg = SocketMessage.GetCmdMessage(obj);
			SocketUtil.Send(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On success the text shows num. On failure num is ignored and the server's message is shown
	 * instead.
	 */
	void setData(boolean success, int num, String msg) {
		if (success) {
			iv_result_center.setImageResource(R.drawable.fc_success);
			tv_result_center.setText("领取成功!");
			tv_context_center.setText("您已成功领取" + num + "筹码");
		} else {
			iv_result_center.setImageResource(R.drawable.fc_fail);
			tv_result_center.setText("领取失败!");
			tv_context_center.setText(msg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bon_done_user_center:
			finish();
			// This also finishes the FreeChipsActivity instance captured in onCreate.
			freeChips.finish();
			break;
		case R.id.bon_goback_center:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 处理服务器返回的FreeChip结果
	 * 
	 */
	class UserCenterBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("运行状态", "接收到广播");
			String content = intent.getStringExtra("content");
			try {
				JSONObject json = new JSONObject(content);
				String cmd = json.getString("Cmd");
				if ("FreeChip".equals(cmd)) {
					String state = json.getString("State");
					String msg = json.getString("Msg");
					// Only State "1" counts as failure. Any other state is treated as success, and
					// Value is parsed as a nested JSON string.
					if (state.equals("1")) {
						setData(false, 0, msg);
					} else {
						String value = json.getString("Value");
						json = new JSONObject(value);
						String handChip = json.getString("HandChip");
						// num is the gain, computed as the server's new HandChip minus the stored
						// value, for example 1200 - 700 = 500. The subtraction must happen before
						// the store is updated on the next line.
						int num = Integer.parseInt(handChip)
								- Global.userInfo.getHandChip();
						Global.userInfo.setHandChip(Integer.parseInt(handChip));
						setData(true, num, msg);
						Log.i("MSG", msg);

					}

				}
			} catch (JSONException e) {
				// Non-JSON content or missing keys end up here, leaving the display unchanged.
				e.printStackTrace();
			}
		}

	}

}
