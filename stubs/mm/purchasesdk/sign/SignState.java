// Stand-in for the billing SDK's sign progress (mm.purchasesdk.sign.SignState).
package mm.purchasesdk.sign;

final class SignState {
	// 0 未签名，1 正在签名，2 已收到签名（可以提交）
	static int step = 0;
}
