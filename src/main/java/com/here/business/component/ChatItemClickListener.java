/*
 * On click of a chat item, ignores messages whose send flag is not 0 or 1, closes the adapter's
 * popup if one is showing, and otherwise opens the picture preview for the message.
 */
package com.here.business.component;

import android.view.View;

import com.here.business.adapter.ChatAdapter;
import com.here.business.bean.db.DBChat;

class ChatItemClickListener implements View.OnClickListener {

	private final DBChat chat;
    private final ChatAdapter adapter;

    ChatItemClickListener(final DBChat chat,final ChatAdapter adapter) {
    	this.chat = chat;
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        // 只处理发送状态为0或1的消息
        if (chat.getSendFlag().intValue() != 0 && chat.getSendFlag().intValue() != 1) {
            return;
        }

        // A showing popup swallows the click: it is dismissed and no preview opens for that tap.
        if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
            adapter.dismissPopup();
            return;
        }

        adapter.openPicturePreview(chat);
    }
}
