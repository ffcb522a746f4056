/*
 * For messages with send flag 0, a tap dismisses the adapter's popup if one is showing. Otherwise
 * it opens the shared activity through ChatMessageViews.openActivityShare with the captured
 * ChatActivityShare; other flags ignore the tap.
 */
package com.here.business.component;

import android.content.Context;
import android.view.View;

import com.here.business.adapter.ChatAdapter;
import com.here.business.bean.ChatActivityShare;
import com.here.business.bean.db.DBChat;

class ShareActivityClickListener implements View.OnClickListener {
	private final DBChat chat;
	private final ChatAdapter adapter;
	private final Context context;
	private final ChatActivityShare share;
	
	ShareActivityClickListener(DBChat chat, ChatAdapter adapter, Context context, ChatActivityShare share) {
		this.chat = chat;
		this.adapter = adapter;
		this.context = context;
		this.share = share;
	}

	@Override
	public void onClick(View v) {
		if (chat.getSendFlag().intValue() == 0) {
			if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
				adapter.dismissPopup();
			} else {
				// share is a final field set at construction, so a row showing a different share
				// needs a new listener.
				ChatMessageViews.openActivityShare(context, share);
			}
		}
	}
	
}
