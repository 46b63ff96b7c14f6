/*
 * Runs the home screen: it shows the player's profile, opens an announcement dialog, routes
 * buttons to the help, settings, profile, login and hall screens, and checks for a newer app
 * build. On creation it either logs in over the socket with credentials saved in shared
 * preferences or opens the login dialog. Replies arrive through HomeBordCast. A successful Login
 * saves the credentials and requests UserInfo, HomeInfo and GetFriends, whose replies fill
 * Global.userInfo, the announcement text and the Global friend collections. A background
 * checkVersionThread compares a server XML version with the installed versionCode and posts to
 * mHomeHandler so the update prompt shows on the UI thread. Accepting it downloads the APK on
 * another thread and launches the installer only if the package name and signatures match this
 * app.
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
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovio.framework.android.base.BaseActivity;
import com.cyrovio.framework.android.socket.SocketMessage;
import com.cyrovio.framework.android.socket.SocketUtil;
import com.cyrovio.framework.android.sound.BackGroundMusic;
import com.cyrovio.paijiu.android.common.DownLoadUtil;
import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.android.common.ParseXmlService;
import com.cyrovio.paijiu.android.entity.FriendInfo;
import com.cyrovio.paijiu.android.entity.HomeInfo;
import com.cyrovio.paijiu.android.entity.UserInfo;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class HomeViewActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_home_help;
	private Button btn_home_change;
	private Button btn_home_setting;
	private Button btn_home_start;
	private ImageButton ib_home_photo;
	private TextView tv_home_setname;
	private TextView tv_home_setcounter;
	private TextView tv_home_settype;
	private ImageView iv_home_uservip_tag;
	// Socket Broadcast
	private HomeBordCast mHomeBordCast;

	// 更新客户端
	private static final int SHOW_UPDATE_DIALOG = 11;
	private Dialog gongGaoDialog;
	private View view;
	private TextView tv_announcement_home;
	private Button bon_close_home;
	// 更新客户端信息

	private HashMap<String, String> infoHashMap;
	/**
	 * Progress dialog for one update download, created in showDownloadDialog and dismissed from
	 * the download thread when it ends.
	 */
	private ProgressDialog pd;

	// 判断登陆界面是否已经开启
	private Boolean loginViewOpen = false;

	/**
	 * Created while the activity is constructed on the main thread, so its messages run there;
	 * checkVersionThread posts SHOW_UPDATE_DIALOG through it because the dialog cannot be built on
	 * that background thread.
	 */
	private Handler mHomeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_UPDATE_DIALOG:
				showUpdateDialog();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		showGongGaoDialog();// 弹出公告

		// into() looks up the announcement text and close button inside the dialog's inflated
		// view, so showGongGaoDialog has to run first.
		into();// 初始化组件

		mHomeBordCast = new HomeBordCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cyrovio.paijiu.socket.receive");
		// Socket replies arrive as broadcasts with this action and a JSON string in the "content"
		// extra; the receiver stays registered until onDestroy.
		this.registerReceiver(mHomeBordCast, filter);

		addListener();// 添加监听

		// 背景音乐
		BackGroundMusic.startMusic();

		SharedPreferences sp = this.getSharedPreferences(Global.PROJECTNAME, MODE_PRIVATE);
		String userName = sp.getString("UserName", null);
		String password = sp.getString("Password", null);

		// An automatic login needs both saved values. They are staged in Global.tempUserName and
		// tempPassword so the Login reply handler can store them once the server accepts them.
		if (userName != null && password != null) {
			try {
				JSONObject parameter = new JSONObject();
				parameter.put("UserName", userName);
				parameter.put("Password", password);
				JSONObject loginJSON = new JSONObject();
				loginJSON.put("Cmd", "Login");
				// Parameter carries the nested object as JSON text rather than as an object; the
				// reply fields Value and Bulletin are decoded the same way.
				loginJSON.put("Parameter", parameter.toString());
				Global.tempUserName = userName;
				Global.tempPassword = password;
				SocketUtil.Send(SocketMessage.GetCmdMessage(loginJSON));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// 打开登陆界面
		else {
			// 没有保存的账号时，自动跳出提示用户登陆或注册的窗口
			loginViewOpen = true;
			// loginViewOpen, set just before, stops a later failed Login reply from opening a
			// second login dialog on top of this one.
			Intent intent = new Intent(this, LoginDialogActivity.class);
			this.startActivity(intent);
		}

		// 检查更新线程

		new checkVersionThread().start();

	}

	private void showGongGaoDialog() {
		view = View.inflate(HomeViewActivity.this,
				R.layout.dialog_placard_home, null);
		view.setFocusableInTouchMode(false);
		gongGaoDialog = new Dialog(HomeViewActivity.this, R.style.dialog);
		gongGaoDialog.setContentView(view);
		gongGaoDialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = gongGaoDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		// The dialog is 70% of the screen width, e.g. a width of 1080 gives 756, and the full
		// screen height; the product is cut to an int.
		lp.width = (int) (getScreenWidth() * 0.7f); // 宽度
		lp.height = getScreenHeight(); // 高度
		dialogWindow.setAttributes(lp);
		gongGaoDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here redraws the profile whenever the screen returns to the front, for
		// example after the login dialog or profile screen closes; while Global.userInfo is null
		// nothing changes.
		setUserInfo();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate; the announcement dialog is dismissed
		// so its window does not outlive the activity.
		this.unregisterReceiver(this.mHomeBordCast);
		gongGaoDialog.dismiss();
	}

	private void into() {
		iv_home_uservip_tag = (ImageView) findViewById(R.id.iv_home_uservip_tag);
		btn_home_help = (Button) findViewById(R.id.btn_home_help);
		btn_home_change = (Button) findViewById(R.id.btn_home_change);
		btn_home_setting = (Button) findViewById(R.id.btn_home_setting);
		btn_home_start = (Button) findViewById(R.id.btn_home_start);
		ib_home_photo = (ImageButton) findViewById(R.id.ib_home_photo);
		tv_home_setname = (TextView) findViewById(R.id.tv_home_setname);
		tv_home_setcounter = (TextView) findViewById(R.id.tv_home_setcounter);
		tv_home_settype = (TextView) findViewById(R.id.tv_home_settype);

		tv_announcement_home = (TextView) view
				.findViewById(R.id.tv_announcement_home);
		bon_close_home = (Button) view.findViewById(R.id.bon_close_home);

		// Each creation starts the Global friend collections empty until a GetFriends reply
		// replaces them.
		Global.friendInfosMap = new HashMap<String, FriendInfo>();
		Global.friendInfosList = new ArrayList<FriendInfo>();
	}

	private void addListener() {
		btn_home_help.setOnClickListener(this);
		btn_home_change.setOnClickListener(this);
		btn_home_setting.setOnClickListener(this);
		btn_home_start.setOnClickListener(this);
		ib_home_photo.setOnClickListener(this);
		bon_close_home.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.bon_close_home:
			gongGaoDialog.dismiss();
			break;
		case R.id.ib_home_photo:
			intent = new Intent(this, UserInfomationActivity.class);
			// 从主界面进入的用户信息
			intent.putExtra("TYPE", 0);
			startActivity(intent);
			break;
		case R.id.btn_home_start:
			// Entering the hall needs a loaded user with a non-empty user name, which the UserInfo
			// reply sets; otherwise a toast asks the player to log in.
			if (Global.userInfo != null
					&& Global.userInfo.getUserName() != null
					&& !Global.userInfo.getUserName().equals("")) {
				Global.userInfo.setIsHaveProps(false);
				intent = new Intent(this, HallActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.out_to_left,
						R.anim.in_to_right);
			} else {
				Toast.makeText(this, "请先登录", 1000).show();
			}

			break;
		case R.id.btn_home_change:
			// Marks the login dialog as open so a failed Login reply does not open another one.
			loginViewOpen = true;
			intent = new Intent(this, LoginDialogActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_home_setting:
			intent = new Intent(this, SettingView.class);
			startActivity(intent);
			break;
		case R.id.btn_home_help:
			intent = new Intent(this, HelpCenterActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 登陆成功之后填充用户信息
	 * */
	public void setUserInfo() {
		// 显示用户信息
		if (Global.userInfo != null) {
			tv_home_setname.setText(Global.userInfo.getNickName());

			tv_home_setcounter.setText(Global.getChipDisplayString(Global.userInfo
					.getHandChip()));
			// The avatar is looked up by the drawable name held in DisplayPicture, within the
			// package named here; getIdentifier returns 0 when no drawable of that name exists.
			int id = getResources().getIdentifier(
					Global.userInfo.getDisplayPicture(), "drawable",
					"com.cyrovio.paijiu.android.activity");
			ib_home_photo.setImageResource(id);
			String vipLv = Global.userInfo.getVipLv();
			String password = Global.userInfo.getPassword();
			String userType = Global.getUserType(vipLv, password);
			tv_home_settype.setText(userType);
			//显示用户VIP标识
			int vipLvId=Global.getVipPic(Global.userInfo.getVipLv());
			// Global.getVipPic returns -1 when the level has no badge, which hides the tag; any
			// other value is used as a drawable id.
			if(vipLvId!=-1)
			{
				iv_home_uservip_tag.setVisibility(View.VISIBLE);
				iv_home_uservip_tag.setImageResource(vipLvId);
			}
			else
			{
				iv_home_uservip_tag.setVisibility(View.GONE);
			}
		}
	}

	private void setHomeInfo(HomeInfo homeInfo) {
		// Only the bulletin content is shown, in the announcement dialog's text view.
		tv_announcement_home.setText(homeInfo.getbContext());
	}

	// 服务器回调接口
	class HomeBordCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The content must be a JSON object with a Cmd field. A malformed message or any
			// missing field throws JSONException, which is printed and ends handling of that
			// message, keeping whatever was already changed.
			String content = intent.getStringExtra("content");
			try {
				JSONObject contentJson = new JSONObject(content);
				String cmd = contentJson.getString("Cmd");

				// 登陆
				if ("Login".equals(cmd)) {
					String state = contentJson.getString("State");
					// Any State other than "0" counts as a failed login: the login dialog opens
					// unless loginViewOpen says one is already showing.
					if (!state.equals("0")) {
						if (!loginViewOpen) {
							// 跳出登陆框
							Intent openLoginIntent = new Intent(
									HomeViewActivity.this,
									LoginDialogActivity.class);
							startActivity(openLoginIntent);
						}

						return;
					} else {
						// On success the staged credentials are saved, and three requests follow
						// (UserInfo, HomeInfo and GetFriends), each carrying the same user name
						// parameter.
						loginViewOpen = false;

						String userName = Global.tempUserName;
						String password = Global.tempPassword;
						// 保存用户名密码
						SharedPreferences sp = HomeViewActivity.this
								.getSharedPreferences(Global.PROJECTNAME, MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("UserName", userName);
						editor.putString("Password", password);
						editor.commit();

						// 获取用户信息
						JSONObject parameterJo = new JSONObject();
						parameterJo.put("UserName", userName);

						JSONObject cmdJo = new JSONObject();
						cmdJo.put("Cmd", "UserInfo");
						cmdJo.put("Parameter", parameterJo.toString());
						SocketUtil.Send(SocketMessage.GetCmdMessage(cmdJo));

						// cmdJo is reused; put replaces Cmd and Parameter before each send.
						cmdJo.put("Cmd", "HomeInfo");
						cmdJo.put("Parameter", parameterJo.toString());
						SocketUtil.Send(SocketMessage.GetCmdMessage(cmdJo));

						cmdJo.put("Cmd", "GetFriends");
						cmdJo.put("Parameter", parameterJo.toString());
						SocketUtil.Send(SocketMessage.GetCmdMessage(cmdJo));

					}

				}
				// 用户信息
				if ("UserInfo".equals(cmd)) {
					String state = contentJson.getString("State");
					// Only State "0" is decoded. Sex, Glamour, the chip counts and RankValue are
					// read with getInt, so a missing or non-numeric field aborts the whole reply
					// and Global.userInfo keeps its previous value.
					if ("0".equals(state)) {
						String value = contentJson.getString("Value");
						JSONObject valueJSON = new JSONObject(value);
						UserInfo userinfo = new UserInfo();
						userinfo.setUserName(valueJSON.getString("UserName"));
						userinfo.setNickName(valueJSON.getString("NickName"));
						userinfo.setPassword(valueJSON.getString("Password"));
						userinfo.setDisplayPicture(valueJSON
								.getString("DisplayPicture"));
						userinfo.setSex(valueJSON.getInt("Sex"));
						userinfo.setImei(valueJSON.getString("IMEI"));
						userinfo.setPhoneNumber(valueJSON
								.getString("PhoneNumber"));
						userinfo.setGlamour(valueJSON.getInt("Glamour"));
						userinfo.setHandChip(valueJSON.getInt("HandChip"));
						userinfo.setLockedChip(valueJSON.getInt("LockedChip"));
						userinfo.setRankValue(valueJSON.getInt("RankValue"));
						userinfo.setVipLv(valueJSON.getString("VipLv"));

						// The new object replaces the shared one before the labels are redrawn
						// from it.
						Global.userInfo = userinfo;

						setUserInfo();
					}

				}
				// 首页数据
				if ("HomeInfo".equals(cmd)) {
					String state = contentJson.getString("State");
					if ("0".equals(state)) {
						String value = contentJson.getString("Value");
						JSONObject valueJSON = new JSONObject(value);
						String bulletin = valueJSON.getString("Bulletin");
						// Bulletin is itself a JSON string inside Value and needs a second parse.
						JSONObject bulletinJSON = new JSONObject(bulletin);
						HomeInfo homeinfo = new HomeInfo();
						homeinfo.setMessageCount(valueJSON
								.getString("MessageCount"));
						homeinfo.setbId(bulletinJSON.getString("Id"));
						homeinfo.setbTitle(bulletinJSON.getString("Title"));
						homeinfo.setbContext(bulletinJSON.getString("Content"));
						homeinfo.setbEndTime(bulletinJSON.getString("EndTime"));

						setHomeInfo(homeinfo);

					}

				}

				// 获取好友列表
				if ("GetFriends".equals(cmd)) {
					String state = contentJson.getString("State");
					// Only State "1" is skipped; any other state is treated as carrying a friend
					// array in Value.
					if (state.equals("1")) {
						return;
					}
					String value = contentJson.getString("Value");

					// Fresh collections replace the old ones before parsing, so a failure partway
					// through leaves only the friends read so far.
					Global.friendInfosMap = new HashMap<String, FriendInfo>();
					Global.friendInfosList = new ArrayList<FriendInfo>();

					JSONArray valueArray = new JSONArray(value);
					for (int i = 0; i < valueArray.length(); i++) {
						JSONObject valueJSON = valueArray.getJSONObject(i);

						FriendInfo mFriendInfo = new FriendInfo();
						mFriendInfo.setFriendUserName(valueJSON
								.getString("OtherUserName"));
						mFriendInfo.setFriendNickName(valueJSON
								.getString("NickName"));
						mFriendInfo.setFriendPicture(valueJSON
								.getString("DisplayPicture"));
						mFriendInfo.setSex(valueJSON.getString("Sex"));
						mFriendInfo.setFriendHandChip(valueJSON
								.getString("HandChip"));
						mFriendInfo.setFriendGlamour(valueJSON
								.getString("Glamour"));
						mFriendInfo.setFriendRankValue(valueJSON
								.getString("RankValue"));

						// The map is keyed by OtherUserName, so a duplicate name keeps the last
						// entry in the map while the list keeps both.
						Global.friendInfosMap.put(
								valueJSON.getString("OtherUserName"),
								mFriendInfo);
						Global.friendInfosList.add(mFriendInfo);

						// 更新好友信息
						Intent mIntent = new Intent();
						// The friend update broadcast is sent once per friend inside the loop, so
						// a list of three friends sends three broadcasts.
						mIntent.setAction("com.cyrovio.paijiu.android_friend");
						sendBroadcast(mIntent);

					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 获取本程序的版本号（versionCode）
	 * 
	 * @return 版本号，获取失败时为0
	 * 
	 */
	public int getVersion() {
		int i = 0;
		PackageManager pm = getPackageManager();
		PackageInfo packinfo;
		try {
			packinfo = pm.getPackageInfo(getPackageName(), 0);
			i = packinfo.versionCode;

		} catch (PackageManager.NameNotFoundException e) {
			// 在获取程序特征的时候，程序所对应的包名是错误的
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * 显示是否要更新的对话框
	 */
	private void showUpdateDialog() {

		// Runs on the main thread through mHomeHandler. Choosing to update starts the download;
		// choosing later only closes the dialog, and nothing asks again until the next version
		// check.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("软件更新");
		builder.setMessage("检测到新版本，是否更新");

		builder.setPositiveButton("现在更新", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				showDownloadDialog();
			}
		});
		builder.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.show();

	}

	/**
	 * 显示下载进度的对话框，并开始下载
	 */
	public void showDownloadDialog() {
		pd = new ProgressDialog(this);
		pd.setTitle("正在下载");
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setCanceledOnTouchOutside(false);

		// 创建文件
		String path = infoHashMap.get("url");
		String filename = DownLoadUtil.getFileName(path);
		File file;

		// The APK goes to the external storage root when it is mounted, otherwise to the app cache
		// directory.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			file = new File(Environment.getExternalStorageDirectory(), filename);

		} else {
			file = new File(getCacheDir(), filename);

		}
		pd.show();
		new Thread() {
			@Override
			public void run() {
				// 下载apk
				File newfile = DownLoadUtil.download(
						infoHashMap.get("url"),
						file.getAbsolutePath(), pd);
				// A null result from DownLoadUtil.download means the download failed. The file is
				// also rejected unless its package name and signatures match this app. The failure
				// toast is posted through runOnUiThread because this runs on a worker thread.
				if (newfile == null || !isSignedLikeThisApp(newfile)) {
					pd.dismiss();
					runOnUiThread(() -> Toast.makeText(HomeViewActivity.this, "下载失败", 1000).show());
				} else {
					// 安装apk
					installApk(newfile);
				}

				pd.dismiss();
			}

			private void installApk(File newfile) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.addCategory("android.intent.category.DEFAULT");
				// Viewing the file with the package-archive MIME type hands it to the system
				// installer.
				intent.setDataAndType(Uri.fromFile(newfile),
						"application/vnd.android.package-archive");
				startActivity(intent);
			}
		}.start();

	}

	/**
	 * 校验下载的apk与当前程序的包名和签名是否一致
	 */
	private boolean isSignedLikeThisApp(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		// The archive is rejected if it cannot be read as a package or declares a different
		// package name, before any signature is compared.
		if (archive == null || !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Both signature arrays must exist and the archive must have at least one.
			// Arrays.equals then needs the same count, in the same order, with each pair equal.
			return archive.signatures != null && installed.signatures != null
					&& archive.signatures.length > 0
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public class checkVersionThread extends Thread {
		@Override
		public void run() {
			try {
				// Global.path is fetched with GET and a 2-second connect timeout. Only a 200
				// response is parsed as XML into a map whose "version" and "url" entries drive the
				// update.
				URL url = new URL(Global.path);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(2000);
				if (conn.getResponseCode() == 200) {
					InputStream is = conn.getInputStream();
					try {
						infoHashMap = new HashMap<String, String>();
						ParseXmlService mParseXmlService = new ParseXmlService();
						infoHashMap = mParseXmlService.parseXml(is);
						if (null != infoHashMap) {
							// A missing or non-numeric version throws NumberFormatException,
							// caught below, so no prompt appears.
							int serviceCode = Integer.parseInt(infoHashMap
									.get("version"));
							Log.e("Home",
									serviceCode + "-------" + getVersion());
							// 版本判断
							if (serviceCode > getVersion()) {
								Message msg = new Message();
								msg.what = SHOW_UPDATE_DIALOG;
								mHomeHandler.sendMessage(msg);
							}
						}
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// The stream is closed whether parsing succeeds or throws.
						is.close();
					}
				}
				conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
