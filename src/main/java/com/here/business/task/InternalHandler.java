/*
 * Runs on the main looper and routes TaskResult messages: what 1 calls finish with the first
 * value, what 2 passes all values to onProgressUpdate, and other codes are ignored.
 */
package com.here.business.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class InternalHandler extends Handler {

	public void handleMessage(Message message) {
		TaskResult taskresult;
		taskresult = (TaskResult) message.obj;
		switch (message.what) {
			case 1:
				taskresult.task.finish(taskresult.data[0]);
				break;
			case 2:
				taskresult.task.onProgressUpdate(taskresult.data);
				break;
			default:
				break;
		}
	}

	public InternalHandler() {
		super(Looper.getMainLooper());
	}
}
