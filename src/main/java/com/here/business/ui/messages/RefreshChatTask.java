/*
 * Runnable that refreshes the activity's message hints, passing false, when it runs.
 */
package com.here.business.ui.messages;

class RefreshChatTask implements Runnable {

	final BaseChatActivity activity;
	
	RefreshChatTask(BaseChatActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.refreshMessageHints(false);
	}
	
}
