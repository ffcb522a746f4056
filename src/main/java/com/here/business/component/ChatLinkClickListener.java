/*
 * Click handler for a user link inside a chat message. It acts only when the message's send flag
 * is 0: a tap first closes the adapter's open popup, and only a tap with no popup showing opens
 * that user's profile.
 */
package com.here.business.component;

import android.content.Context;
import android.view.View;

import com.here.business.adapter.ChatAdapter;
import com.here.business.bean.db.DBChat;

class ChatLinkClickListener implements View.OnClickListener {
	private final DBChat chat;
	private final ChatAdapter adapter;
	private final Context context;
	private final String userId;
	private final String userName;
	
	ChatLinkClickListener(DBChat chat, ChatAdapter adapter, Context context, String userId, String userName) {
		this.chat = chat;
		this.adapter = adapter;
		this.context = context;
		this.userId = userId;
		this.userName = userName;
	}

	@Override
	public void onClick(View v) {
		// Any other flag value ignores the tap; getSendFlag must not return null, since it is
		// unboxed here.
		if (chat.getSendFlag().intValue() == 0) {
			if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
				adapter.dismissPopup();
			} else {
				ChatMessageViews.openUserProfile(context, userId, userName);
			}
		}
	}
	
}
