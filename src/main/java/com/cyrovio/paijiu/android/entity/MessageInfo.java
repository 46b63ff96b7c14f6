/*
 * Serializable record of one message's content and send time, both Strings, shown row by row by
 * MessageAdapter.
 */
package com.cyrovio.paijiu.android.entity;

import java.io.Serializable;

/**
 * 用户消息
 */
public class MessageInfo implements Serializable {

	private String content;//消息内容
	private String sendTime;//发送时间

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
}
