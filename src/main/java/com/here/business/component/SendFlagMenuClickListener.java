/*
 * Tap handler for messages with send flag 0. It either closes the adapter's showing popup or hands
 * the adapter, item, position, message and layout to ChatMessageViews.startVoicePlay.
 * PopupToggleClickListener passes a similar set, plus an ImageView, to stopVoicePlay.
 */
package com.here.business.component;

import android.view.View;
import android.widget.LinearLayout;

import com.here.business.adapter.ChatAdapter;
import com.here.business.bean.db.DBChat;

class SendFlagMenuClickListener implements View.OnClickListener {
	private final DBChat chat;
	private final ChatAdapter adapter;
	private final Object item;
	private final int position;
	private final LinearLayout layout;
	
	SendFlagMenuClickListener(DBChat chat, ChatAdapter adapter, Object item, int position, LinearLayout layout) {
		this.chat = chat;
		this.adapter = adapter;
		this.item = item;
		this.position = position;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		// Messages with any other flag ignore the tap; the flag is unboxed, so it must not be
		// null.
		if (chat.getSendFlag().intValue() == 0) {
			if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
				adapter.dismissPopup();
			} else {
				ChatMessageViews.startVoicePlay(adapter, item, position, chat, layout);
			}
		}
	}
	
}
