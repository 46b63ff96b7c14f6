/*
 * Built without a Looper, so it binds to the creating thread's looper; only what 100 is acted on,
 * passing the SignView in obj to the dialog, and all others are dropped.
 */
package mm.purchasesdk.sign;

import android.os.Handler;
import android.os.Message;

import com.ccit.mmwlan.vo.SignView;

final class SignMessageHandler extends Handler
{
	//dialog
    final SignDialog owner;

    SignMessageHandler(SignDialog signDialog)
    {
    	super();
        owner = signDialog;
    }
    
    public final void handleMessage(Message message)
    {
        if(message.what == 100)
        {
        	//SignView签名信息
            SignView signView = (SignView)message.obj;
            owner.handleSignView(signView);
        }
    }
}
