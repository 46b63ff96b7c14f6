// Stand-in for the billing SDK's task thread (billing.purchasesdk.RequestTaskThread); each step records itself on the request.
package billing.purchasesdk;

import android.os.Bundle;

final class RequestTaskThread {
	// 正在处理结果
	static boolean busy = false;

	void startTask(TaskRequest request) {
		request.state = "started";
	}

	void finishTask(TaskRequest request) {
		request.state = "finished";
	}

	void finishResult(TaskRequest request) {
		request.state = "result";
	}

	void handleResult(TaskRequest request, Bundle bundle) {
		request.state = "handling";
		request.result = bundle;
	}

	void retryTask(TaskRequest request) {
		request.state = "retry";
	}

	void cancelTask(TaskRequest request) {
		request.state = "cancelled";
	}
}
