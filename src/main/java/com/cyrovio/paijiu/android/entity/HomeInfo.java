/*
 * Serializable record of home-screen data: an unread-message count and one bulletin's id, title,
 * content and end time, all held as Strings.
 */
package com.cyrovio.paijiu.android.entity;

import java.io.Serializable;

/**
 * 首页信息:消息数与公告
 */
public class HomeInfo implements Serializable {

	private String messageCount;//未读消息数
	private String bId;//公告编号
	private String bTitle;//公告标题
	private String bContext;//公告内容
	private String bEndTime;//公告结束时间

	public void setMessageCount(String messageCount) {
		this.messageCount = messageCount;
	}

	public void setbId(String bId) {
		this.bId = bId;
	}

	public void setbTitle(String bTitle) {
		this.bTitle = bTitle;
	}

	public String getbContext() {
		return bContext;
	}

	public void setbContext(String bContext) {
		this.bContext = bContext;
	}

	public void setbEndTime(String bEndTime) {
		this.bEndTime = bEndTime;
	}
}
