/*
 * For what code 1000 it shows the unread popup with the count in obj, which must be an Integer;
 * other codes are ignored.
 */
package com.here.business.ui.messages;

import android.os.Handler;
import android.os.Message;

class ChatUpdateHandler extends Handler {

	final BaseChatActivity activity;
	
	ChatUpdateHandler(BaseChatActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			activity.showUnreadPopup((Integer) msg.obj);
			break;
		default:
			break;
		}
	}
	
}
