/*
 * Passes recording volume levels, carried in arg1, to the activity and drops them while the
 * countdown is shown; errors, including OutOfMemoryError, are only printed.
 */
package com.here.business.ui.messages;

import android.os.Handler;
import android.os.Message;

class ChatMessageHandler extends Handler {

	final BaseChatActivity activity;
	
	ChatMessageHandler(BaseChatActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isCountingDown)
			return;
		try {
			activity.updateVoiceVolume(msg.arg1);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
