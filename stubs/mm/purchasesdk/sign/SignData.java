// Stand-in for the billing SDK's sign result carried to the caller (mm.purchasesdk.sign.SignData).
package mm.purchasesdk.sign;

final class SignData {
	int resultCode;
	String signInfo;

	void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	void setSignInfo(String signInfo) {
		this.signInfo = signInfo;
	}
}
