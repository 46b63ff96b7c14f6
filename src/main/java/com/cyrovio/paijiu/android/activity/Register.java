/*
 * Collects account, password, confirmation, nickname, sex and avatar, checks them locally, and
 * sends a Register command over the shared socket as JSON whose Parameter is itself a JSON string.
 * Replies arrive as broadcasts on the socket receive action and go to the inner receiver, which is
 * registered in onCreate and unregistered in onDestroy. On success the receiver reuses the
 * credentials cached by submitButton to send a Login command and then closes the activity. Avatar
 * choice goes through RegisterDialog, which reaches this activity through the static register
 * field and calls back OnChosenDisplayPicture.
 */
package com.cyrovio.paijiu.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyrovio.framework.android.base.BaseActivity;
import com.cyrovio.framework.android.socket.SocketMessage;
import com.cyrovio.framework.android.socket.SocketUtil;
import com.cyrovio.paijiu.android.activity.R;
import com.cyrovio.paijiu.android.common.Global;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class Register extends BaseActivity implements RegisterDialog.OnChosenDisplayPictureListener {

	int i = 0;
	/**
	 * Drawable id of the chosen avatar; into() shows this default at start, and submitButton sends
	 * the value Global.map holds for it.
	 */
	int displayPicture = R.drawable.cd_men_zero;// 头像临时变量
	/**
	 * 1 for male and 2 for female, as set by setSex; it starts at 1 to match the male image that
	 * into() highlights.
	 */
	int sex = 1; // 性别临时变量

	Button bon_back_register; // 返回
	Button bon_submit_register;// 提交
	ImageView iv_user_picture; // 头像
	ImageView iv_men_register; // 性别男
	ImageView iv_women_register; // 性别女
	EditText et_input_zh_register; // 账号输入框
	EditText et_input_mm_register; // 密码输入框
	EditText et_input_qr_register; // 确认密码输入框
	EditText et_input_nc_register; // 昵称输入框

	/**
	 * Credentials from the last validated submit, kept so the receiver can log in automatically
	 * after a successful Register reply.
	 */
	String username;
	String password;

	/**
	 * Static handle that RegisterDialog uses as its listener; it is assigned only at the end of
	 * onCreate and cleared in onDestroy.
	 */
	public static Register register;

	registerBroadcastReceiver rbr;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置为全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		rbr = new registerBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cyrovio.paijiu.socket.receive");
		// From API 33 a receiver registered in code must say whether it is exported; NOT_EXPORTED
		// limits it to broadcasts sent from within the app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(rbr, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(rbr, filter);
		}
		// into() looks up views, so it must run after setContentView; register is published only
		// after that, because the dialog's callback touches iv_user_picture.
		setContentView(R.layout.register);
		into();
		register = this;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; clearing register keeps the static field from
		// holding a destroyed activity.
		unregisterReceiver(rbr);
		register = null;
	}

	public void into() {
		bon_back_register = (Button) findViewById(R.id.bon_back_register);
		bon_submit_register = (Button) findViewById(R.id.bon_submit_register);

		iv_user_picture = (ImageView) findViewById(R.id.iv_user_picture);
		iv_men_register = (ImageView) findViewById(R.id.iv_men_register);
		iv_women_register = (ImageView) findViewById(R.id.iv_women_register);

		et_input_zh_register = (EditText) findViewById(R.id.et_input_zh_register);
		et_input_mm_register = (EditText) findViewById(R.id.et_input_mm_register);
		et_input_qr_register = (EditText) findViewById(R.id.et_input_qr_register);
		et_input_nc_register = (EditText) findViewById(R.id.et_input_nc_register);

		iv_user_picture.setBackgroundResource(displayPicture);
		iv_men_register.setBackgroundResource(R.drawable.up_btnmanchoose);

		// Filters the nickname as it is typed. Calling setText re-enters onTextChanged, but the
		// second pass finds the text already filtered and does not set it again. The caret is then
		// put at the end of the text.
		et_input_nc_register.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String editable = et_input_nc_register.getText().toString();
				String str = stringFilter(editable);
				if (!editable.equals(str)) {
					et_input_nc_register.setText(str);
				}
				et_input_nc_register.setSelection(et_input_nc_register
						.length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Removes every character that is not an ASCII letter or digit: \w matches letters, digits and
	 * underscore, and the second alternative strips the underscore too. For example, "ab_c d!"
	 * becomes "abcd", and non-ASCII letters are dropped as well.
	 */
	public static String stringFilter(String str)
			throws PatternSyntaxException {
		String regEx = "[^\\w]|[_]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	public void backButton(View v) {
		this.finish();
	}

	public void submitButton(View v) {

		String userName = et_input_zh_register.getText().toString(); // 用户名
		if (userName.equals("")) {
			Toast.makeText(this, "账户不能为空", Toast.LENGTH_SHORT).show();
		} else {
			if (userName.length() < 3) {
				Toast.makeText(this, "账户长度不能小于3", Toast.LENGTH_SHORT).show();
			} else {
				String password = et_input_mm_register.getText().toString(); // 密码
				if (password.equals("")) {
					Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
				} else {
					if (password.length() < 3) {
						Toast.makeText(this, "密码长度不能小于3", Toast.LENGTH_SHORT)
								.show();
					} else {
						String repeatPassword = et_input_qr_register.getText()
								.toString(); // 确认密码
						if (!repeatPassword.equals(password)) {
							Toast.makeText(this, "两次输入的密码不一致",
									Toast.LENGTH_SHORT).show();
						} else {
							String nickName = et_input_nc_register.getText()
									.toString();
							if (nickName == null || nickName.equals("")
									|| nickName.contains(" ")
									|| nickName.contains("\u3000")) {
								Toast.makeText(this, "昵称格式不正确",
										Toast.LENGTH_SHORT).show();
							} else {
								if(nickName.equalsIgnoreCase("system")){
									Toast.makeText(this, "昵称格式不正确",
											Toast.LENGTH_SHORT).show();
								}else{
									try {
										JSONObject parameterJSON = new JSONObject();
										parameterJSON.put("UserName", userName);
										parameterJSON.put("Password", password);
										parameterJSON.put("NickName", nickName);
										parameterJSON.put("Sex", sex);
										// The avatar is sent as the value Global.map holds for the
										// drawable id, not as the drawable id itself.
										parameterJSON
												.put("DisplayPicture",
														Global.map
																.get(displayPicture));
										parameterJSON.put("IMEI", Global.getDeviceId(this));
										parameterJSON.put("PhoneNumber", "");

										JSONObject registerJSON = new JSONObject();
										registerJSON.put("Cmd", "Register");
										registerJSON.put("Parameter",
												parameterJSON.toString());

										// 缓存用户名密码
										this.username = userName;
										this.password = password;

										// No reply is awaited here; the outcome arrives later
										// through registerBroadcastReceiver.
										SocketUtil.Send(SocketMessage
												.GetCmdMessage(registerJSON));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The "Register" parentName makes RegisterDialog use the static register field as its
	 * listener.
	 */
	public void replacingAvatar(View v) {
		Intent i = new Intent(this, RegisterDialog.class);
		i.putExtra("parentName", "Register");
		startActivity(i);
	}

	/**
	 * Only the two sex images change anything; any other view id leaves sex and both images as
	 * they are.
	 */
	public void setSex(View v) {
		switch (v.getId()) {
		case R.id.iv_men_register:
			iv_women_register.setBackgroundResource(R.drawable.sty_bon_woman);
			iv_men_register.setBackgroundResource(R.drawable.up_btnmanchoose);
			sex = 1;// 设置男
			break;

		case R.id.iv_women_register:
			iv_men_register.setBackgroundResource(R.drawable.sty_bon_man);
			iv_women_register
					.setBackgroundResource(R.drawable.up_btnwomanchoose);
			sex = 2;// 设置女
			break;

		default:
			break;
		}
	}

	 /**
	  * Every socket message arrives as a JSON string in the content extra; messages whose Cmd is
	  * not Register are only logged.
	  */
	 class registerBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 接收广播更新UI的逻辑
			String content = intent.getStringExtra("content");
			try {
				// Malformed JSON or a missing Cmd, State or Msg key throws JSONException, which is
				// caught at the end, so that message is dropped.
				JSONObject contentJson = new JSONObject(content);
				String cmd = contentJson.getString("Cmd");
				Log.i("运行状态", "注册页接收到广播：" + cmd);
				if ("Register".equals(cmd)) {
					String state = contentJson.getString("State");
					// State "1" means failure and Msg is shown as sent; any other State counts as
					// success and triggers the automatic login below.
					String msg = contentJson.getString("Msg");

					// 如果失败，提示失败信息
					if (state.equals("1")) {
						Toast.makeText(Register.this, msg, 1000).show();
					} else {
						Toast.makeText(Register.this, "注册成功", 1000).show();

						// 自行登录
						try {
							// Logs in with the credentials cached by submitButton and also copies
							// them into Global's temp fields before sending, so they outlive this
							// activity, which finishes right after.
							JSONObject parameter = new JSONObject();
							parameter.put("UserName", username);
							parameter.put("Password", password);

							JSONObject login = new JSONObject();
							login.put("Cmd", "Login");
							login.put("Parameter", parameter.toString());

							// 临时存储用户名和密码
							Global.tempUserName = username;
							Global.tempPassword = password;

							SocketUtil
									.Send(SocketMessage.GetCmdMessage(login));

							// 关闭注册页面
							Register.this.finish();

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}


	/**
	 * Callback from RegisterDialog; displayPicture is updated too, so a later submit sends the newly
	 * chosen avatar.
	 */
	@Override
	public void OnChosenDisplayPicture(int displayPictureId) {
		iv_user_picture.setBackgroundResource(displayPictureId);
		displayPicture = displayPictureId;
	}

}
