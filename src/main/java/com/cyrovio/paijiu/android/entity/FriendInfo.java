/*
 * Serializable record of a friend's profile: user name, nickname, avatar, sex, chips, glamour and
 * rank. Every field, the numeric ones included, is held as a String, such as "900000" for chips,
 * so callers parse values themselves.
 */
package com.cyrovio.paijiu.android.entity;

import java.io.Serializable;

/**
 * 好友信息
 */
public class FriendInfo implements Serializable {

	private String friendUserName;//好友用户名
	private String friendNickName;//好友昵称
	private String friendPicture;//好友头像
	private String sex;//性别
	private String friendHandChip;//好友手中筹码
	private String friendGlamour;//好友魅力值
	private String friendRankValue;//好友等级值

	public String getFriendUserName() {
		return friendUserName;
	}

	public void setFriendUserName(String friendUserName) {
		this.friendUserName = friendUserName;
	}

	public String getFriendNickName() {
		return friendNickName;
	}

	public void setFriendNickName(String friendNickName) {
		this.friendNickName = friendNickName;
	}

	public String getFriendPicture() {
		return friendPicture;
	}

	public void setFriendPicture(String friendPicture) {
		this.friendPicture = friendPicture;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getFriendHandChip() {
		return friendHandChip;
	}

	public void setFriendHandChip(String friendHandChip) {
		this.friendHandChip = friendHandChip;
	}

	public String getFriendGlamour() {
		return friendGlamour;
	}

	public void setFriendGlamour(String friendGlamour) {
		this.friendGlamour = friendGlamour;
	}

	public String getFriendRankValue() {
		return friendRankValue;
	}

	public void setFriendRankValue(String friendRankValue) {
		this.friendRankValue = friendRankValue;
	}
}
