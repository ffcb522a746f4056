/*
 * Click handler that shows the adapter's action menu for one chat message and then closes the
 * adapter's popup through ChatMessageViews.
 */
package com.here.business.component;

import android.view.View;

import com.here.business.adapter.ChatAdapter;
import com.here.business.bean.db.DBChat;

class ChatDeleteClickListener implements View.OnClickListener {
    private final ChatAdapter adapter;
    private final DBChat chat;

    ChatDeleteClickListener(ChatAdapter adapter, DBChat chat) {
        this.adapter = adapter;
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        adapter.showChatAction(chat);
        ChatMessageViews.dismissPopup(adapter);
    }

}
