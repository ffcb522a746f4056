/*
 * Makes sure the message's table has a sex column, adding it with ALTER TABLE when it is missing.
 * It then sends the message through MessageSender with the activity's chat database and a callback
 * that ignores the result.
 */
package com.here.business.ui.messages;

import com.here.business.bean.db.DBChat;
import com.here.business.message.MessageSender;
import com.here.business.message.PublishMessage;

class AddSexColumnTask implements Runnable {
    final BaseChatActivity activity;
	private final PublishMessage message;
	private final boolean sendFlag;
	private final int index;
	private final DBChat chat;

	AddSexColumnTask(BaseChatActivity activity, PublishMessage message,
			boolean sendFlag, int index, DBChat chat) {
		this.activity = activity;
		this.message = message;
		this.sendFlag = sendFlag;
		this.index = index;
		this.chat = chat;
	}

	public void run() {
		// Checked first because SQLite rejects adding a column that already exists.
		if (!activity.chatDb.columnExists(message.tableName, "sex")) {
			String sql = "ALTER TABLE " + message.tableName
					+ " ADD COLUMN sex VARCHAR(100)";
			activity.chatDb.execSqlLocked(sql);
		}
		MessageSender.send(activity, message, activity.chatDb, sendFlag, index, chat,
				new AddSexColumnCallback(this));
	}

}
