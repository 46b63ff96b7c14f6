/*
 * Serializable snapshot of another player: identity, chips, glamour, rank, current value,
 * system-banker flag, room number, VIP level and prop type. Each field has a plain getter and
 * setter with no validation or derived values.
 */
package com.cyrovio.paijiu.android.entity;

import java.io.Serializable;

public class OtherUserInfo implements Serializable {

    private String userName;//用户名
    private String nickName;//昵称
    private String displayPicture;//头像
    private int handChip;//筹码
    private int glamour;//魅力
    private int rankValue;//等级值
    private int current;//当前值
    /**
     * Kept as an int, not a boolean; nothing here limits it to 0 or 1.
     */
    private int isSystemBanker;//是否为系统庄家
    private int roomNum;//房间号

    public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getDisplayPicture() {
		return displayPicture;
	}

	public void setDisplayPicture(String displayPicture) {
		this.displayPicture = displayPicture;
	}

	public int getHandChip() {
		return handChip;
	}

	public void setHandChip(int handChip) {
		this.handChip = handChip;
	}

	public int getGlamour() {
		return glamour;
	}

	public void setGlamour(int glamour) {
		this.glamour = glamour;
	}

	public int getRankValue() {
		return rankValue;
	}

	public void setRankValue(int rankValue) {
		this.rankValue = rankValue;
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	/**
	 * Read it by this exact name; because it starts with a capital G, JavaBeans introspection does
	 * not list it as a property getter.
	 */
	public int GetIsSystemBanker() {
		return isSystemBanker;
	}

	public void setIsSystemBanker(int isSystemBanker) {
		this.isSystemBanker = isSystemBanker;
	}

	public int getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}

	/**
	 * The VIP level is held as text; nothing in this class parses or compares it.
	 */
	private String vipLv;//用户vip等级

    public String getVipLv() {
        return vipLv;
    }

    public void setVipLv(String vipLv) {
        this.vipLv = vipLv;
    }

    //道具
    private int itsPropType;

	/**
	 * Only stores the prop type; its values are not interpreted here.
	 */
	public int getItsPropType() {
		return itsPropType;
	}

	public void setItsPropType(int itsPropType) {
		this.itsPropType = itsPropType;
	}

}
