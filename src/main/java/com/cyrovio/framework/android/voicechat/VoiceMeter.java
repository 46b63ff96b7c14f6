/*
 * Records microphone audio to an AMR narrow-band file under cachePath. start opens a fresh
 * recorder and stop ends and frees it, so calls should alternate start, then stop.
 */
package com.cyrovio.framework.android.voicechat;

import android.media.MediaRecorder;
import android.os.Environment;

import com.cyrovio.paijiu.android.common.Global;

import java.io.File;
import java.io.IOException;

/**
 * 语音录制: 录成amr文件存在cachePath下
 */
public class VoiceMeter {

	// 语音文件目录(收到的语音也存在这里)
	public static String cachePath = Environment.getExternalStorageDirectory().getPath() + "/"
			+ Global.PROJECTNAME + "/";

	private MediaRecorder mRecorder;

	/**
	 * 开始录音
	 * 
	 * @param fileName
	 *            cachePath下的文件名
	 */
	public void start(String fileName) {
		File dir = new File(cachePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		mRecorder = new MediaRecorder();
		// MediaRecorder needs the source, then the output format, then the encoder and file, then
		// prepare before start; a different order makes it throw.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mRecorder.setOutputFile(cachePath + fileName);
		try {
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止录音
	 */
	public void stop() {
		if (mRecorder != null) {
			try {
				mRecorder.stop();
			} catch (RuntimeException e) {
				// 录音太短(还没有数据)时stop会抛异常
				e.printStackTrace();
			}
			// Release runs even when stop threw, and clearing the field makes a second stop do
			// nothing.
			mRecorder.release();
			mRecorder = null;
		}
	}
}
