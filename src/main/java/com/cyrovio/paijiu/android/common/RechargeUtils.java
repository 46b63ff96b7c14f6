/*
 * Builds order numbers from the current time plus random digits.
 */
package com.cyrovio.paijiu.android.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 充值工具
 */
public class RechargeUtils {

	/**
	 * 生成商户订单号: 下单时间(精确到毫秒) + 4位随机数
	 */
	public static String getOutTradeNo() {
		String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
		// Pads 0 to 9999 to four digits, so 42 becomes "0042", for a total of 21 digits.
		return time + String.format(Locale.CHINA, "%04d", new Random().nextInt(10000));
	}
}
