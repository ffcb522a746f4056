/*
 * Tap handler that closes the adapter's popup if it is showing. Otherwise it passes the adapter,
 * item, list position, message, layout and image to ChatMessageViews.stopVoicePlay. It has no
 * send-flag check.
 */
package com.here.business.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.here.business.adapter.ChatAdapter;
import com.here.business.bean.db.DBChat;

class PopupToggleClickListener implements View.OnClickListener {
	private final ChatAdapter adapter;
	private final Object item;
	private final int position;
	private final DBChat chat;
	private final LinearLayout layout;
	private final ImageView image;
	
	PopupToggleClickListener(ChatAdapter adapter, Object item, int position, DBChat chat, LinearLayout layout, ImageView image) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
		this.chat = chat;
		this.layout = layout;
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
			adapter.dismissPopup();
		} else {
			// position and item are those captured when the listener was built, so a row must get
			// a new listener if its position changes.
			ChatMessageViews.stopVoicePlay(adapter, item, position, chat, layout, image);
		}
	}
	
}
