/*
 * Handles only the screen-off broadcast, clearing Global.isActive, pausing the background music
 * and muting MySounds, so a locked screen behaves like a backgrounded app; any other action is
 * ignored.
 */
package com.cyrovio.framework.android.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrovio.framework.android.sound.BackGroundMusic;
import com.cyrovio.framework.android.sound.MySounds;
import com.cyrovio.paijiu.android.common.Global;

/**
 * 屏幕开关广播: 锁屏时程序同退到后台一样不活动(停背景音乐, 音效静音)
 */
public class ScreenActionReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 锁屏时Activity只暂停不停止, onStop不会处理, 在此处理; 亮屏后由Activity的onResume恢复
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			Global.isActive = false;
			BackGroundMusic.pauseMusic();
			MySounds.mute = true;
		}
	}
}
