// Stand-in for the iAppPay payment SDK's entry point (com.iapppay.mpay.ifmgr.SDKApi).
// It takes no money: every payment answers 1003 (not paid) unless a test calls setPaid(true).
package com.iapppay.mpay.ifmgr;

import android.app.Activity;

public final class SDKApi {
	public static final int PAY_SUCCESS = 1001;
	public static final int PAY_CANCEL = 1003;

	static String appId;
	static int orientation;
	static boolean prepared;
	private static boolean paid = false;

	private SDKApi() {
	}

	/** 初始化：记下应用编号和屏幕方向 */
	public static void init(Activity activity, int screenOrientation, String appid) {
		appId = appid;
		orientation = screenOrientation;
	}

	/** 预取支付数据：替身只记下已准备 */
	public static void preGettingData(Activity activity, String appid) {
		prepared = true;
	}

	/**
	 * 发起支付。成功时把已签名的订单串原样作为验签数据返回，PayRequest.isLegalSign 可以用同一密钥验证。
	 */
	public static void startPay(Activity activity, String signedParams, IPayResultCallback callback) {
		if (paid) callback.onPayResult(PAY_SUCCESS, signedParams, "支付成功");
		else callback.onPayResult(PAY_CANCEL, null, "未支付");
	}

	/** 只供测试调用：让之后的支付成功（true）或不付款（false） */
	public static void setPaid(boolean pay) {
		paid = pay;
	}
}
