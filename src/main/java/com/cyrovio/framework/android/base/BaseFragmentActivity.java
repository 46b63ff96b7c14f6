/*
 * Same lifecycle base as the plain-activity one, for FragmentActivity screens. It keeps the screen
 * on, registers a screen on/off receiver from onCreate to onDestroy, and flips Global.isActive and
 * MySounds.mute when the app leaves or re-enters the foreground. Unlike that base, it leaves
 * background music alone and makes the foreground check public.
 */
package com.cyrovio.framework.android.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.cyrovio.framework.android.sound.MySounds;
import com.cyrovio.paijiu.android.common.Global;

import java.util.List;

public class BaseFragmentActivity extends FragmentActivity {

	private ScreenActionReceiver screenActionReceiver;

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 防止锁屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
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
		// Checked after super.onStop, so moving between this app's own activities keeps sound on
		// and only leaving the app mutes it.
		if (!isAppOnForeground()) {
			Global.isActive = false;
			MySounds.mute = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This static flag is shared with the other base class, so whichever activity resumes
		// first after the app was in the background restores sound.
		if (!Global.isActive) {
			Global.isActive = true;
			MySounds.mute = false;
		}
	}

	/**
	 * 判断程序是否在前台运行
	 */
	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// A null list from the system counts as being in the background.
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				// Only the process named after the package, at foreground importance, makes this
				// true.
				return true;
			}
		}
		return false;
	}

}
