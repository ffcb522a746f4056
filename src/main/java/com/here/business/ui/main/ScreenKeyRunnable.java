/*
 * Runs after the delay set on screen-off. If StringUtils reports the app as running, it hands a
 * UseTimeUploadTask tagged "ScreenKeyApp" to TaskExecutor to upload usage time.
 */
package com.here.business.ui.main;

import com.here.business.common.TaskExecutor;
import com.here.business.task.UseTimeUploadTask;
import com.here.business.utils.StringUtils;

class ScreenKeyRunnable implements Runnable {
	final MainDelayedCallback callback;
	
	ScreenKeyRunnable(MainDelayedCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void run() {
		if(StringUtils.isAppRunning(callback.activity.context)) {
			// 上传应用使用时长
			TaskExecutor.execute(new UseTimeUploadTask(callback.activity.context, "ScreenKeyApp"));
		}
	}
}
