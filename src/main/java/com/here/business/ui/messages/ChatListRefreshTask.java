/*
 * Deletes one chat message from the conversation table and from MessageSender's store. It then
 * rebuilds the conversation's summary entry from the newest remaining chat, or removes the summary
 * when no messages are left.
 */
package com.here.business.ui.messages;

import android.text.TextUtils;

import com.here.business.R;
import com.here.business.adapter.ChatAdapter.HintItem;
import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBMessageList;
import com.here.business.component.ChatShareHelper;
import com.here.business.component.MessageListManager;
import com.here.business.message.MessageSender;

class ChatListRefreshTask implements Runnable {

    final BaseChatActivity activity;
	private final DBChat chat;

	ChatListRefreshTask(BaseChatActivity activity, DBChat chat){
		this.activity = activity;
		this.chat = chat;
	}

	public void run() {
		activity.chatDb.delete(activity.getTableName(), "msgId=?", new String[] { chat.getMsgId() });
		MessageSender.deleteMessage(activity.chatDb, chat.getMsgId());
		try {
			// Walks from the end and skips hint rows and anything that is not a DBChat, so the
			// summary comes from the last chat in the list; the break stops at the first one
			// found. Example: [chat "hi", hint] skips the hint and yields text "hi" with subtype
			// text.
			for (int i = activity.messageList.size() - 1; i >= 0; i--) {
				Object item = activity.messageList.get(i);
				if (item instanceof HintItem) {
					continue;
				} else if (item instanceof DBChat) {
					DBChat lastChat = (DBChat) item;
					DBMessageList entry = activity.createMessageListEntry();
					// Any type other than these five leaves the entry's text and subtype as
					// createMessageListEntry set them.
					if (TextUtils.equals("text", lastChat.getType())) {
						entry.setText(lastChat.getData());
						entry.setSubType("text");
					} else if (TextUtils.equals("pic", lastChat.getType())) {
						entry.setText(activity.getString(R.string.chat_tag_pic));
						entry.setSubType("pic");
					} else if (TextUtils.equals("audio", lastChat.getType())) {
						entry.setText(activity.getString(R.string.chat_tag_audio));
						entry.setSubType("audio");
					} else if (TextUtils.equals("recommend", lastChat.getType())) {
						entry.setText(ChatShareHelper.getInstance().getChatTypeLabel(lastChat.getData()));
						entry.setSubType("recommend");
					} else if (TextUtils.equals("location", lastChat.getType())) {
						entry.setText(activity.getString(R.string.chat_tag_location));
						entry.setSubType("location");
					}
					// A send flag of 2 puts the helper's key name in front of the text.
					if (lastChat.getSendFlag() == 2) {
						entry.setText(ChatShareHelper.getInstance().getKeyName()
								+ entry.getText());
					}
					MessageListManager.getInstance(activity.chatDb).refreshListInfo(entry);
					break;
				} else {
					continue;
				}
			}
			// An empty list means nothing is left, so the summary is deleted by circleId when
			// canShowNewCountPopup holds, otherwise by pointUid.
			if (activity.messageList.size() == 0) {
				if (activity.canShowNewCountPopup()) {
					MessageListManager.getInstance(activity.chatDb).deleteByUid(
							activity.circleId);
				} else
					MessageListManager.getInstance(activity.chatDb).deleteByUid(
							activity.pointUid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
