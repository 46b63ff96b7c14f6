/*
 * Reacts to network change broadcasts. When neither Wi-Fi nor mobile data reports CONNECTED it
 * shows a long toast; otherwise it starts a ConnectionThread if the shared GameApplication.socket
 * is missing or not connected.
 */
package com.cyrovio.framework.android.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.util.Log;
import android.widget.Toast;

import com.cyrovio.paijiu.android.activity.GameApplication;

public class ConnectionChangeReceiver extends BroadcastReceiver
{
	private static final String TAG = ConnectionChangeReceiver.class.getSimpleName(); 
	
	@Override 
	public void onReceive(Context context, Intent intent) 
	{
		Log.e(TAG, "网络状态改变"); 
		boolean success = false;
		
		//获得网络连接服务
		ConnectivityManager connManager = (ConnectivityManager) context .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A missing NetworkInfo for a type maps to UNKNOWN, so that type counts as not connected.
        State state = info == null ? State.UNKNOWN : info.getState();
        if (State.CONNECTED == state)
        { 
            success = true;
        } 
        info = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        state = info == null ? State.UNKNOWN : info.getState();
        if (State.CONNECTED == state)
        { 
           success = true;
        }
        
        if(!success)
        {
        	 Toast.makeText(context, "网络未连接，请检查网络设置！！", Toast.LENGTH_LONG).show();
		}
        else {
			// Skipping when the socket is already connected avoids opening a second socket on
			// every network broadcast.
			if(GameApplication.socket==null || !GameApplication.socket.isConnected())
			{
				ConnectionThread connection = new ConnectionThread();
				connection.start();
			}
			
		}
	}
}
