/*
 * Broadcast receiver that turns each connectivity-change broadcast into an empty message with what
 * 0 on a Handler supplied through the constructor or setHandler; broadcasts with other actions are
 * ignored.
 */
package com.quadaro.smfs.utility.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;

public class NetworkStateReceiver extends BroadcastReceiver 
{
	private static final String TAG = "NetworkStateReceiver";
	
	Handler returnHandler = null;
	
	public NetworkStateReceiver(){
		
	}
	
	public NetworkStateReceiver(Handler returnHandler){
		this.returnHandler = returnHandler;
	}
	
	public void setHandler(Handler returnHandler){
		this.returnHandler = returnHandler;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// A null action or an unset Handler throws inside this block and is only printed, not
		// passed to the caller.
		try 
		{	
			if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
			{
				returnHandler.sendEmptyMessage(0);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
}
