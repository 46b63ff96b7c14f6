// Stand-in for the billing SDK's sign dialog (mm.purchasesdk.sign.SignDialog); a plain object that records what was done to it.
package mm.purchasesdk.sign;

import android.os.Handler;
import android.view.View;

import com.ccit.mmwlan.vo.SignView;

final class SignDialog {
	// 调用方的 Handler，取消时收到消息 5
	final Handler handler;
	final SignData signData = new SignData();
	// 用户输入的口令
	String input = "";
	boolean showing = true;
	boolean waiting = false;
	boolean submitted = false;
	View clicked;
	SignView signView;

	SignDialog(Handler handler) {
		this.handler = handler;
	}

	boolean checkInput() {
		return input.length() > 0;
	}

	void showWaiting() {
		waiting = true;
	}

	void onSignClicked(View view) {
		clicked = view;
	}

	boolean isReady() {
		return SignState.step == 2;
	}

	void submit() {
		submitted = true;
	}

	void dismiss() {
		showing = false;
	}

	void handleSignView(SignView view) {
		signView = view;
		SignState.step = 2;
	}
}
