/*
 * Handles clicks for a SignDialog by raw view id: 3 checks input, shows waiting, starts a
 * SignRequestThread and notifies the dialog; 4 submits once the dialog is ready; 5 cancels by
 * resetting SignState.step, dismissing, and posting what 5 with signData set to result 222 and no
 * sign info.
 */
package mm.purchasesdk.sign;

import android.os.Message;
import android.view.View;

final class SignClickListener implements android.view.View.OnClickListener
{

    final SignDialog owner;

    SignClickListener(SignDialog signDialog)
    {
        owner = signDialog;
    }
    
    public final void onClick(View view)
    {
        switch (view.getId())
        {
		        case 3:
				        if(owner.checkInput())
				        {
				        	//输入验证通过
				            owner.showWaiting();
				          //实例化线程类
				            Thread thread = new SignRequestThread(this);
				          //启动线程     
				            thread.start();
				            owner.onSignClicked(view);
				        }
				         break;
				         
		        case 4:
				        if(owner.isReady()) {
				        	owner.submit();
				        }
				         break;
				    
		        case 5:
				        SignState.step = 0;
				        owner.dismiss();
				        owner.signData.setResultCode(222);
				        owner.signData.setSignInfo(null);
				        Message message = owner.handler.obtainMessage();
				      //携带消息的Message为5
				        message.what = 5;
				      //交易消息为obj
				        message.obj = owner.signData;
				        // The message reaches owner.handler later, on that handler's looper, after
				        // the dialog has already been dismissed.
				        message.sendToTarget();
				         break;
	       
			        default:
					       break;
        }

    }
}
