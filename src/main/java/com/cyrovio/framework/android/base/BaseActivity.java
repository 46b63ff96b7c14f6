/*
 * Base for the app's plain activities: each one keeps the screen on and listens for screen on and
 * off broadcasts while it is alive. It also turns shared sound state off and on as the app leaves
 * and re-enters the foreground. onStop and onResume share the static Global.isActive flag, so
 * after the app goes to the background only the first activity to resume turns music and sounds
 * back on. It also offers screen size and dp/px helpers, toasts, and a dialog that a timer closes
 * after one second by posting a message to the main-thread handler.
 */
package com.cyrovio.framework.android.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import com.cyrovio.framework.android.sound.BackGroundMusic;
import com.cyrovio.framework.android.sound.MySounds;
import com.cyrovio.paijiu.android.common.Global;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends Activity {

	private ScreenActionReceiver screenActionReceiver;

	private AlertDialog alertDialog = null;

	/**
	 * Built with the activity on the main thread, so handleMessage runs there. The timer thread in
	 * DelayCloseController posts what 0 here because the dialog has to be dismissed from the UI
	 * thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Dismisses whichever dialog alertDialog holds at that moment, so a newer dialog
				// replaces the one an earlier timer was meant to close.
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				break;
			}
		}
	};

	/**
	 * 返回屏幕宽度
	 */
	protected int getScreenWidth() {
		return this.getWindowManager().getDefaultDisplay().getWidth();
	}

	/**
	 * 返回屏幕高度
	 */
	protected int getScreenHeight() {
		return this.getWindowManager().getDefaultDisplay().getHeight();
	}

	/**
	 * 根据手机的分辨率从 dp(像素单位) 的单位 转成为 px(像素)
	 */
	protected int dip2px(float dpValue) {
		final float scale = this.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 11 dp gives
		// 16.5 + 0.5 = 17 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	protected int px2dip(float pxValue) {
		final float scale = this.getResources().getDisplayMetrics().density;
		// Same rounding in the other direction: at density 1.5, 25 px gives 16.67 + 0.5 = 17.17,
		// truncated to 17 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 防止锁屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Registered here and unregistered in onDestroy, so the receiver stays registered from the
		// activity's creation to its destruction.
		screenActionReceiver = new ScreenActionReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenActionReceiver, filter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(screenActionReceiver);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStop also runs when moving between this app's own activities. The foreground check
		// keeps those moves from pausing the music, so only leaving the app does.
		if (!isAppOnForeground()) {
			Global.isActive = false;
			BackGroundMusic.pauseMusic();
			MySounds.mute = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is static and shared, so only the first activity to resume after the app went
		// to the background restarts the music and unmutes.
		if (!Global.isActive) {
			Global.isActive = true;
			BackGroundMusic.startMusic();
			MySounds.mute = false;
		}
	}

	/**
	 * 判断程序是否在前台运行
	 */
	private boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// A null process list is treated as not in the foreground.
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 弹出自动关闭对话框
	 * 
	 * @param context
	 * @param iconRid
	 * @param title
	 */
	protected void CreateAutoCloseAlertDialog(Context context, int iconRid,
			String title) {
		alertDialog = new AlertDialog.Builder(context).setIcon(iconRid)
				.setTitle(title)
				.setPositiveButton("关闭", null).show();
		// Each call gets its own Timer thread, and the task fires once after 1000 ms.
		DelayCloseController delayCloseController = new DelayCloseController();
		delayCloseController.timer.schedule(delayCloseController, 1000);
	}

	/**
	 * 创建一个信息提示
	 * 
	 * @param context
	 * @param text
	 *            提示的信息
	 */
	protected void CreateToast(Context context, CharSequence text) {
		CreateToast(context, text, 1000);
	}

	/**
	 * 创建一个信息提示
	 * 
	 * @param context
	 * @param text
	 *            提示的信息
	 * @param duration
	 *            显示时长
	 */
	private void CreateToast(Context context, CharSequence text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	private class DelayCloseController extends TimerTask {
		private Timer timer = new Timer();

		@Override
		public void run() {
			Message messageFinish = new Message();
			messageFinish.what = 0;
			mHandler.sendMessage(messageFinish);
			// Cancelling lets this one-shot Timer's thread end after the task has run.
			timer.cancel();
		}
	}

}
