/*
 * Receives the splash timer's message on the handler's thread and calls handleLaunchIntent when
 * arg1 is 2, the value SplashTimerTask sets.
 */
package com.here.business.ui.main;

import android.os.Handler;
import android.os.Message;

/**splash循环消息响应*/
class SplashHandler extends Handler {
	final EngineStartSplashActivity activity;
	
	SplashHandler(EngineStartSplashActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 2) {
			activity.handleLaunchIntent();
		}
	}
}
