// Stand-in for the iAppPay payment SDK's resource class (com.iapppay.android.res.R), which ships only inside the vendor's SDK.
package com.iapppay.android.res;

public final class R {
	public static final class style {
		// PasswordKeyboard uses it only as a view id: it must differ from the app's R.style and R.id.KEY_* values.
		public static final int upomp_bypay_MyDialog = 0x7f100000;
	}
}
