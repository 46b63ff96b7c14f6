/*
 * Shows the signed-in user's profile and lets them edit the nickname, password, phone number, sex
 * and display picture, then sends the edits to the server over the socket. Views are bound in
 * into, filled from Global.userInfo in setData, and edited in place, while sex and drawableId hold
 * the choices that have no text field. The submit click validates the nickname, confirms a
 * nickname change in a dialog, and calls sendUserInfoCast. The server's answer comes back as a
 * broadcast to UserInfomationBroadcastReceiver. On success it requests fresh user info and closes
 * the host activity; on failure it shows the server message.
 */
package com.cyrovio.paijiu.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovio.framework.android.socket.SocketMessage;
import com.cyrovio.framework.android.socket.SocketUtil;
import com.cyrovio.paijiu.android.common.Global;

import org.json.JSONException;
import org.json.JSONObject;

//编辑用户资料
public class UserInfoFragment extends Fragment implements
		View.OnClickListener,RegisterDialog.OnChosenDisplayPictureListener{
	/**
	 * Points at the most recently created instance; it is assigned in onCreate and nothing here
	 * resets it.
	 */
	public static UserInfoFragment userInfoFragment;
	private View userInfoView;
	private TextView user_info_username_uinfo;
	private TextView tv_weghts_num_uinfo;
	private TextView tv_box_num_uinfo;
	private TextView tv_info_rankvalue;
	private TextView tv_info_glamour_num;
	private Button btn_user_submit_uinfo;
	private Button btn_user_set_nickname_uifo;
	private Button btn_user_set_password_uifo;
	private Button btn_user_set_phone_num_uifo;
	private EditText ed_info_nickname_uinfo;
	private EditText ed_info_password_uinfo;
	private EditText ed_info_phone_num_uinfo;
	private RankInfoProgressBar pb_user_info_rank;
	/**
	 * Holds the nickname-cost dialog so onDestroy can dismiss it if it is still showing.
	 */
	private Dialog mDialog;
	private ImageView iv_userinfo_photo;
	/**
	 * Resource id of the current picture, set by setData or OnChosenDisplayPicture;
	 * sendUserInfoCast sends the Global.map entry for this id, not the id itself.
	 */
	private int drawableId;
	private Button bon_user_sex_man;
	private Button bon_user_sex_woman;
	/**
	 * 1 for man, 2 for woman, loaded in setData and changed by the sex buttons; sent as a string.
	 */
	private int sex;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver lives from onCreate to onDestroy, so server replies are handled even while
		// the view is torn down.
		broadcastReceiver = new UserInfomationBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cyrovio.paijiu.socket.receive");
		getActivity().registerReceiver(broadcastReceiver, filter);
		userInfoFragment = this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate on the same activity; this must stay in step
		// with it.
		getActivity().unregisterReceiver(broadcastReceiver);
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
	
	
	private void into(View v) {
		pb_user_info_rank = (RankInfoProgressBar) v
				.findViewById(R.id.pb_user_info_rank);
		user_info_username_uinfo = (TextView) v
				.findViewById(R.id.user_info_username_uinfo);
		tv_weghts_num_uinfo = (TextView) v
				.findViewById(R.id.tv_weghts_num_uinfo);
		tv_box_num_uinfo = (TextView) v.findViewById(R.id.tv_box_num_uinfo);
		tv_info_rankvalue = (TextView) v.findViewById(R.id.tv_info_rankvalue);
		tv_info_glamour_num = (TextView) v
				.findViewById(R.id.tv_info_glamour_num);
		btn_user_submit_uinfo = (Button) v
				.findViewById(R.id.btn_user_submit_uinfo);
		ed_info_nickname_uinfo = (EditText) v
				.findViewById(R.id.ed_info_nickname_uinfo);
		ed_info_password_uinfo = (EditText) v
				.findViewById(R.id.ed_info_password_uinfo);
		ed_info_phone_num_uinfo = (EditText) v
				.findViewById(R.id.ed_info_phone_num_uinfo);
		btn_user_set_nickname_uifo = (Button) v
				.findViewById(R.id.btn_user_set_nickname_uifo);
		btn_user_set_password_uifo = (Button) v
				.findViewById(R.id.btn_user_set_password_uifo);
		btn_user_set_phone_num_uifo = (Button) v
				.findViewById(R.id.btn_user_set_phone_num_uifo);
		iv_userinfo_photo = (ImageView) v.findViewById(R.id.iv_userinfo_photo);
		bon_user_sex_man = (Button) v.findViewById(R.id.bon_user_sex_man);
		bon_user_sex_woman = (Button) v.findViewById(R.id.bon_user_sex_woman);
		ed_info_nickname_uinfo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) { 
				// Reads the whole field rather than s, runs it through Register.stringFilter, and
				// writes it back only when the filter changed it. The setText call fires this
				// watcher again, but that second pass finds the text equal and stops.
				String editable = ed_info_nickname_uinfo.getText().toString();
				String str = Register.stringFilter(editable);
				if (!editable.equals(str)) {
					ed_info_nickname_uinfo.setText(str);
				}
				// Keeps the cursor at the end, because setText would otherwise reset its position.
				ed_info_nickname_uinfo.setSelection(ed_info_nickname_uinfo.length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		iv_userinfo_photo.setOnClickListener(this);
		btn_user_submit_uinfo.setOnClickListener(this);
		btn_user_set_nickname_uifo.setOnClickListener(this);
		btn_user_set_password_uifo.setOnClickListener(this);
		btn_user_set_phone_num_uifo.setOnClickListener(this);
		bon_user_sex_man.setOnClickListener(this);
		bon_user_sex_woman.setOnClickListener(this);
	}

	/**
	 * Resets every field and the sex and picture state from Global.userInfo. This discards any
	 * unsent edits, which the dialog's cancel button relies on.
	 */
	private void setData() {
		user_info_username_uinfo.setText("账号: "
				+ Global.userInfo.getUserName());
		this.sex = Global.userInfo.getSex();
		// A sex value other than 1 or 2 leaves both buttons in their previous selected state.
		if (sex == 1) {
			bon_user_sex_man.setSelected(true);
			bon_user_sex_woman.setSelected(false);
		} else if  (Global.userInfo
				.getSex() == 2) {
			bon_user_sex_man.setSelected(false);
			bon_user_sex_woman.setSelected(true);
		}
		ed_info_nickname_uinfo.setText(Global.userInfo.getNickName());
		ed_info_password_uinfo.setText(Global.userInfo.getPassword());
		ed_info_phone_num_uinfo.setText(Global.userInfo
				.getPhoneNumber());
		tv_weghts_num_uinfo.setText(Global
				.getChipDisplayString(Global.userInfo.getHandChip() + ""));
		tv_box_num_uinfo.setText(Global
				.getChipDisplayString(Global.userInfo.getLockedChip() + ""));
		tv_info_glamour_num.setText(Global.userInfo.getGlamour()+"");

		tv_info_rankvalue.setText(Global.getRank(Global
				.userInfo.getRankValue()));
		int maxRankValue = Global.getRankValue(Global.userInfo
				.getRankValue());
		// When Global.getRankValue returns -1 the bar is drawn full (max 1, progress 1) and
		// labelled -1; otherwise it shows the current rank value out of that maximum.
		if (maxRankValue == -1) {
			pb_user_info_rank.setMax(1);
			pb_user_info_rank.setProgress(1);
			pb_user_info_rank.setText(maxRankValue);
		} else {
			pb_user_info_rank.setMax(maxRankValue);
			pb_user_info_rank.setProgress(Global.userInfo
					.getRankValue());
			pb_user_info_rank.setText(Global.userInfo
					.getRankValue());
		}
		// getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
		// then clears the image.
		int id = getResources().getIdentifier(Global.userInfo.getDisplayPicture(),
				"drawable", "com.cyrovio.paijiu.android.activity");
		iv_userinfo_photo.setBackgroundResource(id);
		drawableId = id;
	}

	/**
	 * 广播接收器
	 * */
	private UserInfomationBroadcastReceiver broadcastReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Runs each time the view is recreated, so the fields are reloaded from Global.userInfo
		// every time.
		userInfoView = inflater.inflate(R.layout.user_info, null);
		into(userInfoView);
		setData();
		return userInfoView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_user_submit_uinfo:
			// matches tests the whole string, so this pattern only rejects a nickname that is
			// exactly one non-word character or one underscore.
			String regEx = "[^\\w]|[_]";
			// An account whose user name equals the device id is treated as a guest, and
			// submitting is refused if its password field is non-empty.
			if (Global.userInfo.getUserName().equals(
					Global.getDeviceId(getActivity()))) {
				String str = ed_info_password_uinfo.getText().toString();
				boolean isEmpty = TextUtils.isEmpty(str);
				if (!isEmpty) {
					Toast.makeText(getActivity(), "游客无法设置密码", Toast.LENGTH_SHORT)
							.show();
					break;
				}
			}
			String nickName = ed_info_nickname_uinfo.getText().toString();
			boolean nickIsNotOk = nickName.matches(regEx);
			if (nickIsNotOk) {
				Toast.makeText(getActivity(), "昵称格式不正确", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			// Rejects an empty nickname or one containing an ASCII space or a full-width space.
			if (nickName == null || nickName.equals("")
					|| nickName.contains(" ")|| nickName.contains("　")) {
				Toast.makeText(getActivity(), "昵称格式不正确", Toast.LENGTH_SHORT)
						.show();
				break;

			}
			if (nickName.equalsIgnoreCase("system")) {
				Toast.makeText(getActivity(), "昵称格式不正确", Toast.LENGTH_SHORT)
						.show();
				break;

			}
			// The cost dialog appears only when the nickname differs from the stored one;
			// otherwise the data is sent directly.
			if (!Global.userInfo.getNickName().equals(
					ed_info_nickname_uinfo.getText().toString())) {
				mDialog = new AlertDialog.Builder(getActivity())
						.setTitle("提醒：")
						.setMessage("修改昵称需要花费100万筹码，您确定修改？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The eight-character limit is checked only on this
										// confirmed-change path, so an unchanged nickname is never
										// length-checked.
										if (ed_info_nickname_uinfo.getText().toString().length()>8) {
											Toast.makeText(getActivity(), "昵称太长，请重新输入！", Toast.LENGTH_SHORT).show();
										}else {
											sendUserInfoCast();
										}
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Cancelling reloads every field, which also reverts
										// unsent sex, picture, password and phone edits.
										setData();
									}
								}).create();
				mDialog.show();
				break;
			}
			sendUserInfoCast();
			break;
		case R.id.bon_user_sex_man:
			bon_user_sex_man.setSelected(true);
			bon_user_sex_woman.setSelected(false);
			this.sex = 1;
			break;
		case R.id.bon_user_sex_woman:
			bon_user_sex_woman.setSelected(true);
			bon_user_sex_man.setSelected(false);
			this.sex = 2;
			break;
		case R.id.iv_userinfo_photo:
			// Reuses the host activity's own Intent object, retargeting it to RegisterDialog with
			// parentName "UserInfo"; the chosen picture comes back through OnChosenDisplayPicture.
			Intent intent2 = getActivity().getIntent();
			intent2.setClass(getActivity(), RegisterDialog.class);
			intent2.putExtra("parentName", "UserInfo");
			startActivity(intent2);
			break;
		case R.id.btn_user_set_nickname_uifo:
			// A filter returning null accepts input as typed, and setFilters replaces any filters
			// the field had before, so after this click only this pass-through filter remains.
			ed_info_nickname_uinfo.setFilters(new InputFilter[] { new InputFilter() {
				@Override
				public CharSequence filter(CharSequence source, int start,
						int end, Spanned dest, int dstart, int dend) {
					return null;
				}
			} });
			break;
		case R.id.btn_user_set_password_uifo:
			ed_info_password_uinfo.setFilters(new InputFilter[] { new InputFilter() {
				@Override
				public CharSequence filter(CharSequence source, int start,
						int end, Spanned dest, int dstart, int dend) {
					return null;
				}
			} });
			break;
		case R.id.btn_user_set_phone_num_uifo:
			ed_info_phone_num_uinfo.setFilters(new InputFilter[] { new InputFilter() {
				@Override
				public CharSequence filter(CharSequence source, int start,
						int end, Spanned dest, int dstart, int dend) {
					return null;
				}
			} });
			break;
		default:
			break;
		}

	}

	/**
	 * Builds the full profile, edited fields from the views and the rest from Global.userInfo,
	 * wraps it as the string Parameter of an UpdateUserInfo command, and sends it. The result
	 * arrives later via the broadcast receiver.
	 */
	private void sendUserInfoCast() {
		try {
			JSONObject parameterJSON = new JSONObject();
			parameterJSON.put("UserName", Global.userInfo.getUserName());
			// The Editable is stored as is; JSONObject writes it out through toString when
			// serialized.
			parameterJSON.put("NickName", ed_info_nickname_uinfo.getText());
			parameterJSON
					.put("Password", ed_info_password_uinfo.getText());
			parameterJSON.put("Sex", sex + "");
			parameterJSON.put("DisplayPicture", Global.map.get(drawableId));
			parameterJSON.put("IMEI", Global.userInfo.getImei());
			parameterJSON.put("PhoneNumber",
					ed_info_phone_num_uinfo.getText());
			parameterJSON.put("Glamour", Global.userInfo.getGlamour());
			parameterJSON.put("HandChip",
					Global.userInfo.getHandChip() + "");
			parameterJSON.put("LockedChip",
					Global.userInfo.getLockedChip() + "");
			parameterJSON.put("RankValue", Global.userInfo.getRankValue());

			JSONObject cmdJSON = new JSONObject();
			cmdJSON.put("Cmd", "UpdateUserInfo");
			// Parameter is nested as a JSON string, not as an object.
			cmdJSON.put("Parameter", parameterJSON.toString());
			// 日志中不输出密码
			JSONObject logJSON = new JSONObject(parameterJSON.toString());
			logJSON.remove("Password");
			Log.i("userinfo", logJSON.toString());
			SocketUtil.Send(SocketMessage.GetCmdMessage(cmdJSON));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called when a picture is chosen; updates the image and the id that sendUserInfoCast will
	 * send.
	 */
	@Override
	public void OnChosenDisplayPicture(int displayPictureId) {
		iv_userinfo_photo.setBackgroundResource(displayPictureId);
		drawableId = displayPictureId;
	}
	/**
	 * Receives every socket broadcast and ignores all commands except UpdateUserInfo; a missing
	 * Cmd, State or Msg key throws JSONException, which the catch below handles.
	 */
	class UserInfomationBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String content = intent.getStringExtra("content");
			try {
				JSONObject contentJson = new JSONObject(content);
				String cmd = contentJson.getString("Cmd");
				Log.i("运行状态","编辑用户信息页接收到广播："+cmd);
				if ("UpdateUserInfo".equals(cmd)) {
					String state = contentJson.getString("State");
					// State "0" means success: it asks the server for fresh UserInfo for this user
					// name, then closes the host activity.
					if ("0".equals(state)) {
						JSONObject parameterJo = new JSONObject();
						parameterJo.put("UserName", Global.userInfo.getUserName());
						JSONObject cmdJo = new JSONObject();
						cmdJo.put("Cmd", "UserInfo");
						cmdJo.put("Parameter", parameterJo.toString());
						SocketUtil.Send(SocketMessage.GetCmdMessage(cmdJo));
						Toast.makeText(getActivity(), "修改成功",
								Toast.LENGTH_SHORT).show();
						getActivity().finish();
					} else {
						String msg = contentJson.getString("Msg");
						Log.i("失败原因:", msg);
						Toast.makeText(getActivity(), msg,
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
