/*
 * Forwards screen on and off broadcasts to the listener of its owning MessagePollTask; any other
 * action is ignored, and the last action received is kept in the action field.
 */
package com.here.business.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenStateReceiver extends BroadcastReceiver {

    final MessagePollTask owner;
    
    private String action = null;

	ScreenStateReceiver(MessagePollTask task) {
		super();
		owner=task;
	}

	@Override
	public void onReceive(Context context, Intent intent) { 
		action = intent.getAction();
		//判断action的值，打开屏幕时为Intent.ACTION_SCREEN_ON
		if (Intent.ACTION_SCREEN_ON.equals(action)) {
			owner. listener.onScreenOn();   //接口回调
		} 
		//关闭屏幕 ACTION_SCREEN_OFF
		else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			owner. listener.onScreenOff();   //接口回调
		}  
	}
}
