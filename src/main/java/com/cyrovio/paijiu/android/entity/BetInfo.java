/*
 * Serializable record of one player's bet: account and display names, avatar, chips staked and
 * chips still in hand, with plain getters and setters.
 */
package com.cyrovio.paijiu.android.entity;

import java.io.Serializable;

/**
 * 玩家下注信息
 */
public class BetInfo implements Serializable {

	private String userName;//用户名
	/**
	 * GameTableUtils.getSetBetInfo sorts on this, largest first.
	 */
	private int betChip;//下注筹码
	private int nowHandChip;//当前手中筹码
	private String picture;//头像
	private String nickName;//昵称

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getBetChip() {
		return betChip;
	}

	public void setBetChip(int betChip) {
		this.betChip = betChip;
	}

	public int getNowHandChip() {
		return nowHandChip;
	}

	public void setNowHandChip(int nowHandChip) {
		this.nowHandChip = nowHandChip;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
