/*
 * Long-press handler for a chat item: it keeps the context, adapter, message and layout captured
 * at bind time and forwards them, with the pressed view, to ChatMessageViews.performItemLongClick,
 * whose result it returns as the consumed flag.
 */
package com.here.business.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.here.business.adapter.ChatAdapter;
import com.here.business.bean.db.DBChat;

class ChatItemLongClickListener implements View.OnLongClickListener {
	private final Context context;
	private final ChatAdapter adapter;
	private final DBChat chat;
	private final LinearLayout layout;
	
	ChatItemLongClickListener(Context context, ChatAdapter adapter, DBChat chat, LinearLayout layout) {
		this.context = context;
		this.adapter = adapter;
		this.chat = chat;
		this.layout = layout;
	}

	@Override
	public boolean onLongClick(View v) {
		// The trailing argument is always the literal 1; its meaning is set by
		// performItemLongClick.
		return ChatMessageViews.performItemLongClick(context, adapter, chat, layout, v, 1);
	}
	
}
