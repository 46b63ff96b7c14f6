/*
 * Reopens the shared socket after a drop and restarts SocketReceiveSerivce. If a user name and
 * password were saved in the app's private preferences, it then sends a Login command so the
 * server knows the user again. Unlike ConnectionThread, a failed connect only prints the stack
 * trace and shows nothing.
 */
package com.cyrovio.framework.android.socket;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Toast;

import com.cyrovio.paijiu.android.activity.GameApplication;
import com.cyrovio.paijiu.android.common.Global;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

public class ReConnectionThread extends Thread {
	@Override
	public void run() {
		Looper.prepare();
		try {
			InetSocketAddress isa = new InetSocketAddress(Global.Ip, Global.Port);
			GameApplication.socket = new Socket();
			GameApplication.socket.connect(isa, 5000);

			// 启动消息接收服务
			Intent intent = new Intent(GameApplication.nowApplication.getApplicationContext(), SocketReceiveSerivce.class);
			// Stopping first ends the old service instance, whose onDestroy clears its run flag.
			// The old reader therefore exits without starting another reconnect once its read
			// returns.
			GameApplication.nowApplication.getApplicationContext().stopService(intent);
			GameApplication.nowApplication.getApplicationContext().startService(intent);

			// 给服务器发送重新认证的指令
			SharedPreferences sp = GameApplication.nowApplication.getSharedPreferences(Global.PROJECTNAME, Activity.MODE_PRIVATE);
			String userName = sp.getString("UserName", null);
			String password = sp.getString("Password", null);
			// Unless both values were saved, the socket is reconnected but no login is sent.
			if(userName != null && password != null) {
				try {
					JSONObject parameter = new JSONObject();
					parameter.put("UserName", userName);
					parameter.put("Password", password);

					JSONObject loginJSON = new JSONObject();
					loginJSON.put("Cmd", "Login");
					// Parameter holds the inner object as a JSON string, not as a nested object.
					loginJSON.put("Parameter", parameter.toString());

					Global.tempUserName = userName;
					Global.tempPassword = password;


					// The whole JSON is the command part, so commandSize equals the content length
					// and no voice bytes follow.
					SocketMessage msg = SocketMessage.GetCmdMessage(loginJSON);

					OutputStream out = GameApplication.socket.getOutputStream();
					out.write(msg.ToBytes());
					out.flush();

					Toast.makeText(GameApplication.nowApplication.getApplicationContext(), "已成功重新连接服务器", 1000).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
