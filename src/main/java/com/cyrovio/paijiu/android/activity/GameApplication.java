/*
 * On process start, stores this application in a static field and starts a ConnectionThread to
 * connect to the server; socket is a shared static slot that begins null.
 */
package com.cyrovio.paijiu.android.activity;

import android.app.Application;
import android.media.MediaPlayer;

import com.cyrovio.framework.android.socket.ConnectionThread;

import java.net.Socket;

public class GameApplication extends Application {
	public MediaPlayer MusicMediaPlayer;
	public static GameApplication nowApplication;
	public static Socket socket=null;
	@Override
	public void onCreate() {
		super.onCreate();
		nowApplication=this;
		ConnectionThread thread = new ConnectionThread();// 刚进入界面就开个线程去连接服务器
		thread.start();
	}
	
}
