/*
 * Fetches an update file over HTTP GET. getFileName takes the last path segment, and download
 * streams the body to disk while reporting progress.
 */
package com.cyrovio.paijiu.android.common;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载更新文件
 */
public class DownLoadUtil {

	/**
	 * 取下载地址最后一个"/"后的文件名
	 */
	public static String getFileName(String url) {
		// "a/b/c.apk" gives "c.apk"; with no slash, lastIndexOf gives -1 and the whole string is
		// returned.
		return url.substring(url.lastIndexOf("/") + 1);
	}

	/**
	 * 下载文件, 进度显示在对话框中
	 * 
	 * @param url
	 *            下载地址
	 * @param filePath
	 *            保存路径
	 * @param pd
	 *            进度对话框
	 * @return 下载好的文件, 失败返回null
	 */
	public static File download(String url, String filePath, ProgressDialog pd) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5000);
			// Any status other than 200 returns null before a file is opened.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			pd.setMax(conn.getContentLength());
			InputStream is = conn.getInputStream();
			File file = new File(filePath);
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				total += len;
				// Progress counts the bytes written so far, read up to 1024 at a time, against the
				// Content-Length set as the max.
				pd.setProgress(total);
			}
			fos.close();
			is.close();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
