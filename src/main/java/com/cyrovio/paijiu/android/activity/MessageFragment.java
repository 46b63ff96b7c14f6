/*
 * Loads the current user's messages over the socket connection and lists them. onCreate registers
 * a broadcast receiver for socket replies and then sends a GetMessage command named after the
 * user. The receiver parses each GetMessage reply and appends the messages to messageInfoList. The
 * ListView's adapter reads from that same list. Because the request can be answered before
 * onCreateView runs, the list exists from construction and the adapter refresh is skipped while
 * the adapter is still null.
 */
package com.cyrovio.paijiu.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyrovio.framework.android.socket.SocketMessage;
import com.cyrovio.framework.android.socket.SocketUtil;
import com.cyrovio.paijiu.android.adapter.MessageAdapter;
import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.android.entity.MessageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends Fragment {
	// 声明控件
	private ListView lv_message;
	private View message;
	private MessageAdapter adapter;
	/**
	 * The adapter is given this same list instance, so items appended by the receiver show up once
	 * notifyDataSetChanged runs.
	 */
	private ArrayList<MessageInfo> messageInfoList = new ArrayList<MessageInfo>();
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired on the
	 * same instance.
	 */
	MessageAdapterBordCast messageadapterbordcast;

    /**
     * 当fragment与activity发生关联时调用。
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    /**
     * 初始化fragment。可通过参数savedInstanceState获取之前保存的值。
     */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册小喇叭
		messageadapterbordcast = new MessageAdapterBordCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cyrovio.paijiu.socket.receive");
		// Registering before sendMsg() ensures the reply broadcast cannot arrive while no receiver
		// is listening.
		getActivity().registerReceiver(messageadapterbordcast, filter);
		sendMsg();
	}
    /**
     * 当fragment被销毁时调用。
     */
	@Override
	public void onDestroy() {
		// 注销小喇叭
		getActivity().unregisterReceiver(messageadapterbordcast);
		super.onDestroy();
	}
    /**
     * 为fragment绘制用户界面的布局，返回创建的视图。
     */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("MessageFragment", "onCreateView方法");
		// Inflating with a null root means the layout's root layout parameters are not resolved
		// against a container.
		message = inflater.inflate(R.layout.message, null);
		lv_message = (ListView) message.findViewById(R.id.lv_message_list);
		adapter = new MessageAdapter(getActivity(),
				messageInfoList);
		lv_message.setAdapter(adapter);
		return message;
	}

	private void sendMsg() {
		try {
			JSONObject parameterJSON = new JSONObject();
			parameterJSON.put("UserName", Global.userInfo.getUserName());
			String parameterString = parameterJSON.toString();
			JSONObject cmdJSON = new JSONObject();
			cmdJSON.put("Cmd", "GetMessage");
			// "Parameter" holds the parameter object serialized to a string, not a nested JSON
			// object.
			cmdJSON.put("Parameter", parameterString);
			SocketUtil.Send(SocketMessage.GetCmdMessage(cmdJSON));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	class MessageAdapterBordCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String content = intent
					.getStringExtra("content");
			Log.e("值content值", content);
			JSONObject contentJson;
			try {
				contentJson = new JSONObject(content);
				String cmd = contentJson.getString("Cmd");
				if ("GetMessage".equals(cmd)) {
					if (contentJson.getString("State").equals(
							"0")) {
						String value = contentJson
								.getString("Value");
						Log.i("MessageFragment", "接到GetMessage广播,Value:" + value);
						// "Value" is itself a string containing a JSON array, and each element is
						// a string parsed again as an object.
						JSONArray valueJSON = new JSONArray(value);
						for (int i = 0; i < valueJSON.length(); i++) {
							MessageInfo msginfo = new MessageInfo();
							JSONObject itemJSON = new JSONObject(
									valueJSON.getString(i));
							msginfo.setContent(itemJSON.getString("Content"));
							msginfo.setSendTime(itemJSON.getString("CreateTime"));
							// Messages are appended, never replaced, so a second GetMessage reply
							// adds its items again. A JSONException partway through keeps the
							// items already added but skips the refresh.
							messageInfoList.add(msginfo);
						}
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		/**
		 * Sorts the array ascending in place: for [3,1,2], i=0 swaps to [1,3,2], then i=1 swaps to
		 * [1,2,3].
		 */
		public void sort(int[] targetArr) {
			int temp = 0;
			for (int i = 0; i < targetArr.length; i++) {
				for (int j = i; j < targetArr.length; j++) {
					if (targetArr[i] > targetArr[j]) {
						temp = targetArr[i];
						targetArr[i] = targetArr[j];
						targetArr[j] = temp;
					}
				}
			}
		}// sort

	}
}
