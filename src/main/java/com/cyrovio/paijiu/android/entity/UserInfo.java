/*
 * Serializable profile of the local user: login name and password, nickname, sex, avatar, IMEI,
 * phone number, hand and locked chips, glamour, rank, VIP level, prop types and the user who sent
 * a prop. Most members only store values. The props flag differs: setting it true starts a thread
 * that clears the flag on Global.userInfo after ten minutes, and noTimerPending keeps a second
 * timer from starting while one is sleeping.
 */
package com.cyrovio.paijiu.android.entity;

import com.cyrovio.paijiu.android.common.Global;

import java.io.Serializable;

/**
 * 对象用户信息
 */
public class UserInfo implements Serializable {
    private String userName;//用户名
    private String password;//密码
    private String nickName;//昵称
    private int sex;//性别
    private String displayPicture;//头像
    private String imei;//IMEI
    private String phoneNumber;//手机号
    private int handChip;//筹码
    private int lockedChip;//锁定筹码
    private int glamour;//魅力
    private int rankValue;//等级值

    private String vipLv;//用户vip等级

    public String getVipLv() {
		return vipLv;
	}

	public void setVipLv(String vipLv) {
		this.vipLv = vipLv;
	}

	public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getDisplayPicture() {
        return displayPicture;
    }

    public void setDisplayPicture(String displayPicture) {
        this.displayPicture = displayPicture;
    }

    public String getImei() {
    	return imei;
    }


    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }


    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getGlamour() {
        return glamour;
    }

    public void setGlamour(int glamour) {
        this.glamour = glamour;
    }

    public int getHandChip() {
        return handChip;
    }

    public void setHandChip(int handChip) {
        this.handChip = handChip;
    }

    public int getLockedChip() {
        return lockedChip;
    }

    public void setLockedChip(int lockedChip) {
        this.lockedChip = lockedChip;
    }

    public int getRankValue() {
        return rankValue;
    }

    public void setRankValue(int rankValue) {
        this.rankValue = rankValue;
    }

    //道具
    private int itsPropType;

    public int getItsPropType() {
        return itsPropType;
    }

    public void setItsPropType(int itsPropType) {
        this.itsPropType = itsPropType;
    }

    //赠送道具人信息
    private OtherUserInfo sendPropsUser;

    /**
     * OtherUserInfo is itself Serializable, so this reference is written out with the rest of the
     * object.
     */
    public OtherUserInfo getSendPropsUser() {
		return sendPropsUser;
	}

	public void setSendPropsUser(OtherUserInfo sendPropsUser) {
		this.sendPropsUser = sendPropsUser;
	}
	
	//道具Type
	private int propsType;

	public int getPropsType() {
		return propsType;
	}

	public void setPropsType(int propsType) {
		this.propsType = propsType;
	}
	
    // ---------------自己的道具到期时间-------
	private boolean isHaveProps = false;
	/**
	 * True while no expiry thread is sleeping; volatile so the timer thread's reset is seen by the
	 * calling thread. Neither this nor isHaveProps is transient, so both are serialized.
	 */
	volatile boolean noTimerPending =true;
	
	public boolean getIsHaveProps() {
		return isHaveProps;
	}

	public void setIsHaveProps(boolean isHaveProps) {
		this.isHaveProps = isHaveProps;
		// Only true with no pending timer starts one, so calling set(true) again within the ten
		// minutes does not extend it; expiry counts from the first call. set(false) leaves a
		// running timer in place, and it still fires.
		if (isHaveProps && noTimerPending) {
			noTimerPending = false;
			new Thread(){
				@Override
				public void run() {
					try {
						// 600000 ms is 10 minutes.
						sleep(600000);
						// Clears the flag on Global.userInfo, not on this instance, so a
						// non-global UserInfo keeps its flag true. Passing false means this call
						// starts no new timer.
						Global.userInfo.setIsHaveProps(false);
						// Reset only after the flag is cleared, so the next set(true) starts a
						// fresh ten-minute timer.
						noTimerPending = true;
					} catch (InterruptedException e) {
						// If interrupted, noTimerPending stays false, so later set(true) calls
						// never start another timer.
						e.printStackTrace();
					}
				}
			}.start();
		}
	}


}
