/*
 * On click, closes the adapter's popup if it is showing; only when no popup is up does it open the
 * picture preview for the stored chat, with no check of the message's send flag.
 */
package com.here.business.component;

import android.view.View;

import com.here.business.adapter.ChatAdapter;
import com.here.business.bean.db.DBChat;

class ChatMenuClickListener implements View.OnClickListener {

	private final DBChat chat;
    private final ChatAdapter adapter;

	ChatMenuClickListener(final ChatAdapter adapter,final DBChat chat) {
		this.adapter = adapter;
		this.chat = chat;
	}

	@Override
    public void onClick(final View v) {
        if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
            adapter.dismissPopup();
            return;
        }
        adapter.openPicturePreview(chat);
    }
}
