/*
 * Long-press handler that forwards the chat message, its layout and the pressed view to
 * ChatMessageViews.performItemLongClick, with 0 as the last argument.
 */
package com.here.business.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.here.business.adapter.ChatAdapter;
import com.here.business.bean.db.DBChat;

class ChatLongClickListener implements View.OnLongClickListener {
    private final Context context;
    private final ChatAdapter adapter;
    private final DBChat chat;
    private final LinearLayout layout;

    ChatLongClickListener(Context context, ChatAdapter adapter,
                          DBChat chat, LinearLayout layout) {
        this.context = context;
        this.adapter = adapter;
        this.chat = chat;
        this.layout = layout;
    }

    @Override
    public boolean onLongClick(View v) {
        // The returned boolean is the long-click result; true tells Android the press was
        // consumed, so no click follows it.
        return ChatMessageViews.performItemLongClick(context, adapter, chat, layout, v, 0);
    }
}
