/*
 * Runs on the timer's thread and sends a message with arg1 set to 2 to the activity's handler.
 * handleLaunchIntent therefore runs on the handler's thread, not on the timer thread.
 */
package com.here.business.ui.main;

import android.os.Message;

import java.util.TimerTask;

/**表示Handler应该执行的计划任务*/
class SplashTimerTask extends TimerTask {
	final EngineStartSplashActivity activity;

	SplashTimerTask(EngineStartSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
        Message message = new Message();
        message.arg1 = 2;
        activity.handler.sendMessage(message);
	}
}
