/*
 * Defers sending one message: when run, it calls sendMessageWithCallback on the activity with
 * false, index 0, the stored message and the stored chat.
 */
package com.here.business.ui.messages;

import com.here.business.bean.db.DBChat;
import com.here.business.message.PublishMessage;

class SendMessageTask implements Runnable {
    final BaseChatActivity activity;
	private final PublishMessage message;
	private final DBChat chat;

	SendMessageTask(BaseChatActivity activity, PublishMessage message, DBChat chat) {
		this.activity = activity;
		this.message = message;
		this.chat = chat;
	}

	public void run() {
		activity.sendMessageWithCallback(false, 0, message, chat);
	}

}
