/*
 * Writes one framed message to the shared socket on the caller's thread and logs its command part.
 * On an I/O error it shows a toast and starts a ReConnectionThread.
 */
package com.cyrovio.framework.android.socket;

import android.util.Log;
import android.widget.Toast;

import com.cyrovio.paijiu.android.activity.GameApplication;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * 用于使用socket
 *
 */

public class SocketUtil {

	/**
	 * 发送一个消息
	 * @param msg 
	 */
	public static void Send(SocketMessage msg)
	{
		try {
			Socket socket = GameApplication.socket;
			OutputStream out = socket.getOutputStream();
			out.write(msg.ToBytes());
			out.flush();
			
			//将发送的消息记录在日志中
			int commandSize = msg.get_commandSize();
			// Only the first commandSize bytes are logged, so voice audio never reaches the log.
			byte[] commandBytes = new byte[commandSize];
			System.arraycopy(msg.get_content(), 0, commandBytes, 0, commandSize);
			String str = new String(commandBytes, "UTF-8");
			Log.d("运行状态","向服务器发送消息" + str);
		} catch (IOException e) {
			Toast.makeText(
					GameApplication.nowApplication.getApplicationContext(),
					"您与服务器的网络已断开", 1000).show();
			
			e.printStackTrace();
			//异常了，开始重连
			ReConnectionThread thread = new ReConnectionThread();
			thread.start();
		}
	}
}
