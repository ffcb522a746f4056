/*
 * Callback that AddSexColumnTask hands to MessageSender. It ignores the load notification, so the
 * send result triggers no follow-up.
 */
package com.here.business.ui.messages;

import com.here.business.bean.db.DBChat;

class AddSexColumnCallback implements ChatLoadCallback {
    final AddSexColumnTask task;

    AddSexColumnCallback(AddSexColumnTask task){
		super();
		this.task = task;
	}

	@Override
	public void onChatLoaded(boolean fromSocketIo, int errorCode, DBChat chat) {
		// DO NOTHING
	}
}
