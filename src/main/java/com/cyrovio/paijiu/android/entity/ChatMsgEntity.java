/*
 * Serializable holder for one chat message: the sender's user name, nickname and avatar, the text
 * content or a voice file reference, and the sender's chip count, glamour and rank value.
 * Accessors only store and return values with no checks; strings stay null and ints 0 until set.
 */
package com.cyrovio.paijiu.android.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing
 * fields changes it and stops older serialized instances from loading.
 */
public class ChatMsgEntity implements Serializable {

    private String userName;// 用户名
    private String nickName;// 昵称
    private String displayPicture;// 头像
    private String content;// 内容
    private String voicefile;// 音频地址
    private int handChip;// 筹码
    private int glamour;// 魅力
    private int rankValue;// 等级值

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVoicefile() {
        return voicefile;
    }

    public void setVoicefile(String voicefile) {
        this.voicefile = voicefile;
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

}
