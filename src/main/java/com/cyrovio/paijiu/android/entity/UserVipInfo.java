/*
 * Serializable VIP record for one user: level, end time and remaining days, all kept as Strings
 * with no parsing or checks, so any conversion is left to callers.
 */
package com.cyrovio.paijiu.android.entity;

import java.io.Serializable;

/**
 * 用户vip信息
 */
public class UserVipInfo implements Serializable {

    private String userName;//用户名
    private String vipLv;//用户vip等级
    /**
     * Nothing ties this to overDay; each is set separately and can disagree.
     */
    private String endTime;//vip到期时间
    private String overDay;//vip剩余天数

    public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getVipLv() {
        return vipLv;
    }

    public void setVipLv(String vipLv) {
        this.vipLv = vipLv;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOverDay() {
		return overDay;
	}

	public void setOverDay(String overDay) {
		this.overDay = overDay;
	}
	
}
