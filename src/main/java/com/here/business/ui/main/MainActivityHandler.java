/*
 * Handler attached to MainActivity whose handleMessage reads msg.arg1 inside a try block that
 * prints any exception.
 */
package com.here.business.ui.main;

import android.os.Handler;
import android.os.Message;

class MainActivityHandler extends Handler {
	final MainActivity activity;

	MainActivityHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		try {
			int what = msg.arg1;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
