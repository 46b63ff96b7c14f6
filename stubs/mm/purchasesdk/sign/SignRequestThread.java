// Stand-in for the billing SDK's sign request thread (mm.purchasesdk.sign.SignRequestThread); it only marks signing as started.
package mm.purchasesdk.sign;

final class SignRequestThread extends Thread {
	final SignClickListener listener;

	SignRequestThread(SignClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		SignState.step = 1;
	}
}
