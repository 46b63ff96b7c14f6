// Stand-in for the iAppPay payment SDK's pay-result callback (com.iapppay.mpay.ifmgr.IPayResultCallback).
package com.iapppay.mpay.ifmgr;

public interface IPayResultCallback {
	/**
	 * @param resultCode 1001 支付成功，1003 取消支付，其他为失败
	 * @param signvalue 支付成功时用于验签的数据
	 * @param resultInfo 结果说明
	 */
	void onPayResult(int resultCode, String signvalue, String resultInfo);
}
