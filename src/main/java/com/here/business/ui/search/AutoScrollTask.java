/*
 * Fires on the Timer's background thread and posts an arg1 2 message, so the fragment's handler
 * moves the banner pager.
 */
package com.here.business.ui.search;

import android.os.Message;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {
	final SearchMainFragment fragment;
	AutoScrollTask(SearchMainFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void run() {
		Message message = new Message();
		message.arg1 = 2;
		this.fragment.handler.sendMessage(message);
	}
}
