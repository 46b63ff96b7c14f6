/*
 * Shows the players in the current room inside a dialog hosted by this activity and keeps that
 * list in step with socket replies. onCreate registers the receiver, sends GetRoomUserInfo for
 * Global.RoomNum with the cardOpening extra, builds the dialog and attaches RoomGamerAdapter to
 * the ListView. The receiver rebuilds mUserInfoList from each GetRoomUserInfo reply and refreshes
 * the adapter and the player count. A successful Props reply patches the player at the adapter's
 * mPosition and the hand chips in Global.userInfo.
 */
package com.cyrovio.paijiu.android.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovio.framework.android.base.BaseActivity;
import com.cyrovio.framework.android.socket.SocketMessage;
import com.cyrovio.framework.android.socket.SocketUtil;
import com.cyrovio.paijiu.android.activity.R;
import com.cyrovio.paijiu.android.adapter.RoomGamerAdapter;
import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.android.entity.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomGamerList  extends BaseActivity {

	private Dialog dialog;
	private RoomGamerListBroadCast mRoomGamerListBroadCast;
	private ListView lv_gamer_list;
	private TextView tv_set_gamer_num;
	private View view;

	/**
	 * Starts null and is replaced as a whole by each GetRoomUserInfo reply; the adapter receives
	 * each new list through update.
	 */
	private ArrayList<UserInfo> mUserInfoList = null;
	private RoomGamerAdapter adapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    // The receiver is registered before the request is sent, so the reply broadcast has a
	    // handler when it arrives.
	    mRoomGamerListBroadCast=new RoomGamerListBroadCast();
	     IntentFilter filter=new IntentFilter();
	     filter.addAction("com.cyrovio.paijiu.socket.receive");
	     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	    	 registerReceiver(mRoomGamerListBroadCast, filter, Context.RECEIVER_NOT_EXPORTED);
	     } else {
	    	 registerReceiver(mRoomGamerListBroadCast, filter);
	     }
		
		String cardOpening = getIntent().getStringExtra("cardOpening");
		try {
			JSONObject parameter = new JSONObject();
			parameter.put("RoomNum", Global.RoomNum);
			parameter.put("CardOpening", cardOpening);

			JSONObject getRoomUserInfo = new JSONObject();
			getRoomUserInfo.put("Cmd", "GetRoomUserInfo");
			getRoomUserInfo.put("Parameter", parameter.toString());

			SocketUtil.Send(SocketMessage.GetCmdMessage(getRoomUserInfo));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// createDialog assigns view, so the lookups below must come after it.
		createDialog();
		lv_gamer_list = (ListView) view.findViewById(R.id.lv_gamer_personal);
		adapter = new RoomGamerAdapter(this, mUserInfoList);
		lv_gamer_list.setAdapter(adapter);
		tv_set_gamer_num = (TextView) view.findViewById(R.id.tv_set_gamer_nums);
	}
	
	private void createDialog() {

		view = View.inflate(this,R.layout.gamerlist, null);
		view.setFocusableInTouchMode(false);
		dialog = new Dialog(this, R.style.dialog);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface arg0) {
				RoomGamerList.this.finish();
			}
		});

		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);

		Window dialogWindow = dialog.getWindow();

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		dialogWindow.setGravity(Gravity.CENTER);

		// 70% of each screen dimension; for example, 1080×1920 gives 756×1344.
		lp.width = (int) (getScreenWidth() * 0.7f);
		lp.height = (int) (getScreenHeight() * 0.7f);
		dialogWindow.setAttributes(lp);

		dialog.show();
	}

	protected void onDestroy() {
		// Pairs with the registration in onCreate; the dialog is dismissed before super.onDestroy
		// so it does not outlive this activity.
		unregisterReceiver(mRoomGamerListBroadCast);
	dialog.dismiss();
		
	super.onDestroy();
	}
	

	
	class RoomGamerListBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 接收广播更新UI的逻辑
			String content = intent.getStringExtra("content");
			try {
				JSONObject contentJson = new JSONObject(content);
				String cmd = contentJson.getString("Cmd");

				// A Props reply with State "0" updates the player whose index the adapter last
				// recorded in mPosition. That player's prop type and glamour come from Value's
				// Type and TargetGlamour, and Value's HandChip becomes the hand chips of
				// Global.userInfo.
				if("Props".equals(cmd)){
					String state = contentJson.getString("State");
					//分析返回的数据
					if(state.equals("0")){
						String value=contentJson.getString("Value");
						JSONObject vJson=new JSONObject(value);
						
						int glamour=vJson.getInt("TargetGlamour");
						
						int changeNum=adapter.mPosition;
						UserInfo mUserInfo=mUserInfoList.get(changeNum);
					
						mUserInfo.setItsPropType(vJson.getInt("Type"));
						mUserInfo.setGlamour(glamour);
						
						// Writes the same object back at changeNum, then update hands the list to
						// the adapter so the row is redrawn.
						mUserInfoList.set(changeNum, mUserInfo);
						
						adapter.update(mUserInfoList);
						
						Global.userInfo.setHandChip(vJson.getInt("HandChip"));
						
						
					}
				}
			
				
				// Each element of Value's JSON array becomes one UserInfo, kept in the order sent.
				// A missing key in any element throws JSONException before adapter.update runs, so
				// the adapter keeps its previous data.
				if ("GetRoomUserInfo".equals(cmd)) {
					String string = contentJson.getString("Value");
					JSONArray value = new JSONArray(string);

					mUserInfoList = new ArrayList<UserInfo>();

					for (int i = 0; i < value.length(); i++) {
						JSONObject userJson = value.getJSONObject(i);
						UserInfo mUserInfo = new UserInfo();
						mUserInfo.setUserName(userJson.getString("UserName"));
						mUserInfo.setNickName(userJson.getString("NickName"));
						mUserInfo.setDisplayPicture(userJson.getString("DisplayPicture"));
						mUserInfo.setHandChip(userJson.getInt("HandChip"));
						mUserInfo.setSex(userJson.getInt("Sex"));
						mUserInfo.setGlamour(userJson.getInt("Glamour"));
						mUserInfo.setRankValue(userJson.getInt("RankValue"));
						mUserInfo.setItsPropType(userJson.getInt("PropsType"));
						mUserInfo.setVipLv(userJson.getString("VipLv"));
						mUserInfoList.add(mUserInfo);
					}

					adapter.update(mUserInfoList);
					// The count shown is the number of entries in this reply.
					tv_set_gamer_num.setText(mUserInfoList.size()+"");
	
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	
	
}
