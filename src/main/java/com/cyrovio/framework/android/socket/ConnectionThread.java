/*
 * Opens the shared GameApplication.socket to Global.Ip and Global.Port with a five-second connect
 * timeout. It then stops and restarts SocketReceiveSerivce so a fresh reader thread serves the new
 * socket, and it shows a toast if connecting fails.
 */
package com.cyrovio.framework.android.socket;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.cyrovio.paijiu.android.activity.GameApplication;
import com.cyrovio.paijiu.android.common.Global;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ConnectionThread extends Thread {
	@Override
	public void run() {
		// Toast needs a Looper on the calling thread, so one is prepared for this background
		// thread.
		Looper.prepare();
		try {
			InetSocketAddress isa = new InetSocketAddress(Global.Ip, Global.Port);
			GameApplication.socket = new Socket();
			GameApplication.socket.connect(isa, 5000);
			Log.i("运行状态","socket连接已成功");

			// 启动消息接收服务
			Intent intent = new Intent(
					GameApplication.nowApplication.getApplicationContext(),
					SocketReceiveSerivce.class);
			GameApplication.nowApplication.getApplicationContext().stopService(
					intent);
			GameApplication.nowApplication.getApplicationContext()
					.startService(intent);

		} catch (IOException e) {
			Toast.makeText(
					GameApplication.nowApplication.getApplicationContext(),
					"无法连接网络", 3000).show();
			e.printStackTrace();
		}

		// Quitting before loop makes loop handle only the messages already due and then return, so
		// the thread ends.
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
