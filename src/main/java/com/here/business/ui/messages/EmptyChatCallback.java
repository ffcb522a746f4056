/*
 * Load callback that ignores the result, for sends whose outcome needs no handling; the activity
 * reference is only stored.
 */
package com.here.business.ui.messages;

import com.here.business.bean.db.DBChat;

class EmptyChatCallback implements ChatLoadCallback {
	
	final BaseChatActivity activity;
	
	EmptyChatCallback(BaseChatActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onChatLoaded(boolean fromSocketIo, int errorCode, DBChat chat) {
		// DO NOTHING
	}
	
}
