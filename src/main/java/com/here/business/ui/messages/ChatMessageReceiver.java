/*
 * Reacts to chat broadcasts: it shows any msg extra as a short toast, then reloads or refreshes
 * the open conversation.
 */
package com.here.business.ui.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.here.business.utils.Logger;

class ChatMessageReceiver extends BroadcastReceiver {

    final BaseChatActivity activity;
	
	ChatMessageReceiver(BaseChatActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String msg = intent.getStringExtra("msg");
		if (!TextUtils.isEmpty(msg))
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		// Skipped when no table name is set. The else belongs to the inner if, so fromMsgFailMark
		// "1" reloads the whole list and any other value only refreshes it.
		if (activity.getTableName() != null)
			if ("1".equals(intent.getStringExtra("fromMsgFailMark"))) {
				activity.reloadMessageList();
			} else {
				Logger.debugWithTag("ZsxActivity","-----BroadcastReceiver");
				activity.refreshMessageList();
			}
	}
	
}
