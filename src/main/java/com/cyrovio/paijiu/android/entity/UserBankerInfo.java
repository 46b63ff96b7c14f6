/*
 * Serializable record of a banker candidate or holder: identity, chips, glamour, rank, current
 * value, system-banker flag and room number. It carries the same fields as OtherUserInfo except
 * VIP level and prop type, but the two classes share no type, so values must be copied field by
 * field.
 */
package com.cyrovio.paijiu.android.entity;

import java.io.Serializable;

public class UserBankerInfo implements Serializable {

    private String userName; //用户名
    private String nickName; //昵称
    private String displayPicture; //头像
    private int handChip;//筹码
    private int glamour;//魅力
    private int rankValue;//等级值
    private int current;//当前值
    /**
     * An int flag with no range check; it is read through GetIsSystemBanker, whose capital G keeps
     * it out of JavaBeans property lists.
     */
    private int isSystemBanker;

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

}
