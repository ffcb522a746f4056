/*
 * Cancels the activity's recording timer, reached through the VoiceCountDownTimer it was built
 * with.
 */
package com.here.business.ui.messages;

class CancelTimerTask implements Runnable{

	final VoiceCountDownTimer task;
	
	CancelTimerTask(VoiceCountDownTimer task){
		this.task = task;
	}
	
	@Override
	public void run() {
		task.activity.recordTimer.cancel();
	}

}
