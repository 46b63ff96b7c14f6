// Stand-in for the billing SDK's task request (billing.purchasesdk.TaskRequest); it records what the task thread did with it.
package billing.purchasesdk;

import android.os.Bundle;

final class TaskRequest {
	// 任务状态：null 未处理，其余见 RequestTaskThread
	String state;
	// handleResult 收到的结果
	Bundle result;
}
