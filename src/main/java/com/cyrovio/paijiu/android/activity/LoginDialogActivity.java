/*
 * Hosts a login form inside a Dialog and drives three socket exchanges: password login, visitor
 * login, and forgotten password. Button clicks arrive in goToActivity, which sends a Login,
 * Register or ForgetPassword command. Replies come back through LoginBroadcast on the app's socket
 * broadcast action. The quickLoginRegister flag, set on the visitor path, makes a Register reply
 * trigger a Login with the stored userName and password. A successful login, or cancelling the
 * dialog, finishes the activity.
 */
package com.cyrovio.paijiu.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cyrovio.framework.android.base.BaseActivity;
import com.cyrovio.framework.android.socket.SocketMessage;
import com.cyrovio.framework.android.socket.SocketUtil;
import com.cyrovio.paijiu.android.common.Global;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDialogActivity extends BaseActivity {

	/**
	 * Set each time the forgot-password dialog is built and read by that dialog's confirm handler.
	 */
	private EditText etUserName, etPhoneNum;

	/**
	 * 登录对话框
	 */
	private Dialog dialog;
	/**
	 * 忘记密码按钮
	 */
	public Button bon_forgot_password_login;
	/**
	 * 游客登录按钮
	 */
	public Button bon_visitor_login;
	/**
	 * 去注册页面
	 */
	public Button btn_register_login;
	/**
	 * 登录按钮
	 */
	public Button btn_login;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private LoginBroadcast loginBroadcast;
	/**
	 * 是否为快速注册
	 */
	private Boolean quickLoginRegister = false;
	/**
	 * Created only when the login button is pressed; the receiver dismisses it on any incoming
	 * message.
	 */
	private ProgressDialog pd;
	/**
	 * 临时用户名
	 */
	private String userName;
	/**
	 * 临时密码
	 */
	private String password;
	/**
	 * These come from the dialog's inflated view, not from the activity's own content view.
	 */
	private EditText ed_login_name;
	private EditText ed_login_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.login, null);
		ed_login_name = (EditText) view.findViewById(R.id.ed_login_num);
		ed_login_pwd = (EditText) view.findViewById(R.id.ed_login_pwd);
		dialog = new Dialog(this, R.style.dialog);
		// Cancelling the dialog finishes the activity, so no empty host screen stays behind.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				finish();
			}
		});
		dialog.setContentView(view);
		dialog.show();
		btn_login = (Button) view.findViewById(R.id.btn_login);

		btn_register_login = (Button) findViewById(R.id.btn_register_login);
		bon_visitor_login = (Button) findViewById(R.id.bon_visitor_login);
		bon_forgot_password_login = (Button) findViewById(R.id.bon_forgot_password_login);
		loginBroadcast = new LoginBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cyrovio.paijiu.socket.receive");
		// From API 33 a runtime receiver must declare its export state; RECEIVER_NOT_EXPORTED
		// limits it to broadcasts sent by this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(loginBroadcast, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(loginBroadcast, filter);
		}
	}

	/**
	 * 登录、注册、游客登录、忘记密码按钮点击处理
	 * @param v
	 */
	public void goToActivity(View v) {
		// Dispatches on the id of the clicked view; ids that are not handled fall through to
		// default and do nothing.
		switch (v.getId()) {
		case R.id.btn_login:
			// 登录操作
			pd = ProgressDialog.show(this, null, "正在登陆");
			pd.setCanceledOnTouchOutside(true);
			userName = ed_login_name.getText().toString();
			password = ed_login_pwd.getText().toString();
			JSONObject parameter = new JSONObject();
			JSONObject loginJSON = new JSONObject();
			try {
				parameter.put("UserName", userName);
				parameter.put("Password", password);
				loginJSON.put("Cmd", "Login");
				loginJSON.put("Parameter", parameter.toString());
				// The credentials are copied into Global before sending; the receiver relies on
				// this only for the state it keeps itself.
				Global.tempUserName = userName;
				Global.tempPassword = password;
				SocketUtil.Send(SocketMessage.GetCmdMessage(loginJSON));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_register_login:
			// Cleared so that a Register reply produced by the separate register screen does not
			// start an automatic login here.
			quickLoginRegister = false;
			Intent intent = new Intent(LoginDialogActivity.this, Register.class);
			startActivity(intent);
			break;
		case R.id.bon_visitor_login:// 游客登录
			quickLoginRegister = true;
			// A visitor's user name is the device id and its password is empty; for an id "X" the
			// nickname becomes "游客X". Both are stored in the fields for the follow-up login.
			String userName = Global.getDeviceId(this);
			this.userName = userName;
			String password = "";
			this.password = password;
			String nickName = "游客" + userName;
			int sex = 1;
			int displayPicture = R.drawable.cd_men_zero;
			try {
				JSONObject parameterJSON = new JSONObject();
				parameterJSON.put("UserName", userName);
				parameterJSON.put("Password", password);
				parameterJSON.put("NickName", nickName);
				parameterJSON.put("Sex", sex);
				// Sends the server-side name that Global.map gives for the default male avatar
				// drawable, not the resource id itself.
				parameterJSON.put("DisplayPicture", Global.map.get(displayPicture));
				parameterJSON.put("IMEI", Global.getDeviceId(this));
				parameterJSON.put("PhoneNumber", "");
				JSONObject registerJSON = new JSONObject();
				registerJSON.put("Cmd", "Register");
				registerJSON.put("Parameter", parameterJSON.toString());
				SocketUtil.Send(SocketMessage.GetCmdMessage(registerJSON));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.bon_forgot_password_login:// 忘记密码
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.dialog_wangjimima, (ViewGroup) findViewById(R.id.ll_dialog_background));
			etUserName = (EditText) layout.findViewById(R.id.et_dialog_zhanghao);
			etPhoneNum = (EditText) layout.findViewById(R.id.et_dialog_shouji);
			new AlertDialog.Builder(this).setTitle("密码重置").setIcon(R.drawable.ld_suo).setView(layout).setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					String username = etUserName.getText().toString();
					String phoneNum = etPhoneNum.getText().toString();
					// The only check is that the phone number has exactly 11 characters; the user
					// name is sent as typed.
					if (phoneNum.length() == 11) {
						JSONObject parameterJSON = new JSONObject();
						JSONObject cmdJSON = new JSONObject();
						try {
							parameterJSON.put("UserName", username);
							parameterJSON.put("PhoneNumber", phoneNum);
							cmdJSON.put("Cmd", "ForgetPassword");
							cmdJSON.put("Parameter", parameterJSON.toString());
							SocketUtil.Send(SocketMessage.GetCmdMessage(cmdJSON));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(LoginDialogActivity.this, "请正确输入手机号码", Toast.LENGTH_SHORT).show();
					}
				}

			}).setNegativeButton("取消", null).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog with its activity so its window is not left attached after the
		// activity goes away.
		dialog.dismiss();
		unregisterReceiver(loginBroadcast);
	}

	class LoginBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The progress dialog is closed for every socket message. The empty catch covers the
			// case where pd was never created because the login button was not pressed.
			try {

				pd.dismiss();
			} catch (Exception e) {

			}
			String content = intent.getStringExtra("content");
			try {
				JSONObject contentJson = new JSONObject(content);
				String cmd = contentJson.getString("Cmd");
				Log.i("运行状态", "登陆页接收到广播：" + cmd);
				if ("Login".equals(cmd)) {
					String state = contentJson.getString("State");
					// State "1" means the credentials were rejected; any other State finishes the
					// activity.
					if (state.equals("1")) {
						Toast.makeText(LoginDialogActivity.this, "账号或密码错误", 1000).show();

					} else {
						finish();
					}
				} else if ("Register".equals(cmd)) {
					// Only on the visitor path: any Register reply leads straight to a Login with
					// the device-id credentials stored in the click handler.
					if (quickLoginRegister) {
						JSONObject parameterJSON = new JSONObject();
						parameterJSON.put("UserName", userName);
						parameterJSON.put("Password", password);
						JSONObject loginJSON = new JSONObject();
						loginJSON.put("Cmd", "Login");
						loginJSON.put("Parameter", parameterJSON.toString());
						Global.tempUserName = userName;
						Global.tempPassword = password;
						SocketUtil.Send(SocketMessage.GetCmdMessage(loginJSON));
					}
				} else if ("ForgetPassword".equals(cmd)) {
					// ForgetPassword replies only produce a toast; State "1" means the account and
					// phone did not match.
					String state = contentJson.getString("State");
					if (state.equals("1")) {
						Toast.makeText(LoginDialogActivity.this, "账号密保错误", 1000).show();
					} else {
						Toast.makeText(LoginDialogActivity.this, "发送成功,请稍后", 1000).show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

}
