/*
 * Routes messages from a request task thread to its RequestTaskThread: obj carries a TaskRequest
 * and what picks the action (0 start, 1 finish, 2 result, 3 retry, 4 cancel). Because the Looper
 * is passed in, handleMessage runs on that looper's thread, so the owner's methods are called one
 * at a time there.
 */
package billing.purchasesdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.purchasesdk.log.Logger;

//处理任务线程的请求消息
final class RequestHandler extends Handler
{
    final RequestTaskThread owner;

    RequestHandler(RequestTaskThread taskThread, Looper looper)
    {
        super(looper);
        owner = taskThread;
    }

    public final void handleMessage(Message message)
    {
        int i;
        // The cast runs before any check, so an obj that is not a TaskRequest throws here, before
        // busy is cleared.
        TaskRequest taskRequest = (TaskRequest)message.obj;
        Logger.debug("TaskThread", (new StringBuilder("ReqHandler Handler id:")).append(Thread.currentThread().getId()).toString());
        Logger.debug("TaskThread", (new StringBuilder("ReqHandler Handler name:")).append(Thread.currentThread().getName()).toString());
        // Every message clears busy first. Only a result with another arg1 (case 2) sets it back, so busy is true
        // only while a result is being handled.
        RequestTaskThread.busy = false;
        switch(message.what)
        	{
        	//请求事件
            case 0: 
                owner.startTask(taskRequest);
                break;
                //完成事件
            case 1: 
                owner.finishTask(taskRequest);
                break;
      
            case 2: 
            	
            	i=message.arg1;
                Bundle bundle = message.getData();
                // arg1 is a sub-code: 0 calls finishResult, 2 calls finishTask as what 1 does, and
                // any other value, e.g. 1, hands the Bundle to handleResult.
                if(i == 0)
                {
                    owner.finishResult(taskRequest);
                } 
                else
                if(i == 2)
                {
                    owner.finishTask(taskRequest);
                } else
                {
                    RequestTaskThread.busy = true;
                    owner.handleResult(taskRequest, bundle);
                }
                break;
                
            case 3: 
                owner.retryTask(taskRequest);
                break;
                
            case 4: 
                owner.cancelTask(taskRequest);
                break;
         
    
        }
        // A what outside 0 to 4 matches no case, so it only clears busy and reaches the base
        // Handler.
        super.handleMessage(message);
    }
}
