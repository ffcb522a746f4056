/*
 * Long-press on a circle chat message: inside CircleChatActivity it appends "@" plus the message's
 * name to the input field and consumes the event. In any other context it returns false, so the
 * press is not consumed.
 */
package com.here.business.component;

import android.content.Context;
import android.view.View;

import com.here.business.bean.db.DBChat;
import com.here.business.ui.messages.CircleChatActivity;

class CircleChatLongClickListener implements View.OnLongClickListener {
	private final Context context;
	private final DBChat chat;
	
	CircleChatLongClickListener(Context context, DBChat chat) {
		this.context = context;
		this.chat = chat;
	}

	@Override
	public boolean onLongClick(android.view.View v) {
		boolean flag = false;
		if (context instanceof com.here.business.ui.messages.CircleChatActivity) {
			((CircleChatActivity) context).getInputEdit().append(
					"@" + chat.getName());
			flag = true;
		} 
		return flag;
	}
	
}
