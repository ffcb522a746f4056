/*
 * Scrolls the chat list back to the first visible position saved by the scroll listener and marks
 * it selected, then refreshes the message list.
 */
package com.here.business.ui.messages;

import com.here.business.utils.Logger;

class CancelUnreadTask implements Runnable{

	final BaseChatActivity activity;
	
	CancelUnreadTask(BaseChatActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Logger.warnWithTag("ZsxActivity","----取消未读字样----");
		activity.chatList.setSelected(true);
		activity.chatList.setSelection(activity.firstVisiblePosition);
		Logger.debugWithTag("ZsxActivity","-----cancelUnread");
		activity.refreshMessageList();
	}
	
}
