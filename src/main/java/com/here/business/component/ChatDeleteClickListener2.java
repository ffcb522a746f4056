/*
 * On click, asks the chat adapter to show its menu for the stored DBChat, then closes the popup
 * through ChatMessageViews.
 */
package com.here.business.component;

import android.view.View;

import com.here.business.adapter.ChatAdapter;
import com.here.business.bean.db.DBChat;

class ChatDeleteClickListener2 implements View.OnClickListener {

    private final DBChat chat;
    private final ChatAdapter adapter;

    /**
     * The chat is captured at construction, so each message row needs its own listener instance.
     */
    ChatDeleteClickListener2(final ChatAdapter adapter, final DBChat chat) {
        this.adapter = adapter;
        this.chat = chat;
    }

    @Override
    public void onClick(final View v) {
        adapter.showChatMenu(chat);
        // 关闭弹出的PopupWindow
        ChatMessageViews.dismissPopup(adapter);
    }

}
