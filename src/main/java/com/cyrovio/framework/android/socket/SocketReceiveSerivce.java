/*
 * Background service that reads the shared GameApplication.socket on its own thread, feeds the
 * bytes into a SocketMessageStream and turns each complete message into a broadcast. The JSON
 * command part goes in the "content" extra. Any trailing voice bytes are saved to an .amr file in
 * VoiceMeter.cachePath, and that file's path goes in "voicefile". When the read loop ends while
 * run is still true, the service starts a ReConnectionThread; onDestroy clears run so a stopped
 * instance's thread exits without reconnecting.
 */
package com.cyrovio.framework.android.socket;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.cyrovio.framework.android.voicechat.VoiceMeter;
import com.cyrovio.paijiu.android.activity.GameApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * 用于从数据流中接受socket包
 * 
 */
public class SocketReceiveSerivce extends Service {

	NotificationManager mNotificationManager;
	/**
	 * Volatile because onDestroy writes it on the main thread while the reader thread polls it.
	 */
	volatile boolean run = true;
	private ConnectionChangeReceiver connectionChangeReceiver; 

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// Not sticky: if the system kills the service, it is not recreated until something starts
		// it again.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		run = false;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Each start spawns its own reader thread. The connect threads stop the service first so
		// that the old instance's loop ends once its current read returns.
		super.onStart(intent, startId);
		new Thread() {
			@Override
			public void run() {
				SocketMessageStream messagestream = new SocketMessageStream();
				try {
					while (run) {

						byte[] buf = new byte[1024];
						// Read from the shared field on each pass, so it follows whatever socket
						// the connect threads stored last.
						Socket socket = GameApplication.socket;
						InputStream stream = socket.getInputStream();
						int len = stream.read(buf);
						// A return of -1 means the end of the stream.
						if (len < 0) {
							break; // 服务器已关闭连接
						}
						if (len > 0) {
							messagestream.Write(buf, 0, len);
							SocketMessage ms = messagestream.ReadMsg();
							// One read may carry several messages or only part of one, so messages
							// are drained until ReadMsg returns null.
							while (ms != null) {
								//发广播
								int commandSize = ms.get_commandSize();
								// A command size outside the content cannot be split, so that
								// message is skipped.
								if (commandSize < 0 || commandSize > ms.get_content().length) {
									ms = messagestream.ReadMsg();
									continue;
								}
								byte[] commandBytes = new byte[commandSize];
								System.arraycopy(ms.get_content(), 0, commandBytes, 0, commandSize);
								String str = new String(commandBytes, "UTF-8");
								Intent mintent = new Intent();
								mintent.setAction("com.cyrovio.paijiu.socket.receive");
								mintent.putExtra("content", str);
								
								//存语音文件
								int length = ms.get_size() - ms.get_commandSize();
								if(length > 0){
									byte[] contentByte = new byte[length];
									System.arraycopy(ms.get_content(),commandSize,contentByte, 0, length);
									
									File file = new File(VoiceMeter.cachePath);
									if (!file.exists()) {
										file.mkdir();
									}
									long startVoiceT = System.nanoTime();
									// The file is named from nanoTime.
									String voiceName = startVoiceT + ".amr";
									String voiceFullName = VoiceMeter.cachePath + voiceName;
									FileOutputStream fout = new FileOutputStream(voiceFullName);
									try {
										fout.write(contentByte);
									} finally {
										fout.close();
									}
									
									mintent.putExtra("voicefile", voiceFullName);
								}
								
								Log.i("运行状态","接收到消息："+str);
								sendBroadcast(mintent);
								ms = messagestream.ReadMsg();
								
							}
						}
					}

				} catch (UnknownHostException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				// 连接断开或出错而服务仍在运行时，开始重连
				if (run) {
					new ReConnectionThread().start();
				}
			}
		}.start();
		Log.i("运行状态","接收socket数据服务已启动");
	}
}
