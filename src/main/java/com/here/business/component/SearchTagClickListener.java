/*
 * Opens SearchTagDetailActivity for the tag name captured at bind time, passed as the "tagName"
 * extra. It reacts only to messages with send flag 0, and a tap while the adapter's popup is
 * showing just closes the popup instead of navigating.
 */
package com.here.business.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.here.business.adapter.ChatAdapter;
import com.here.business.bean.db.DBChat;
import com.here.business.ui.search.SearchTagDetailActivity;

class SearchTagClickListener implements View.OnClickListener {
	private final DBChat chat;
	private final ChatAdapter adapter;
	private final Context context;
	private final String tagName;
	
	SearchTagClickListener(DBChat chat, ChatAdapter adapter, Context context, String tagName) {
		this.chat = chat;
		this.adapter = adapter;
		this.context = context;
		this.tagName = tagName;
	}

	@Override
	public void onClick(View v) {
		// Other flag values make the tap a no-op; a null flag would throw on unboxing.
		if (chat.getSendFlag().intValue() == 0) {
			if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
				adapter.dismissPopup();
			} else {
				Intent intent = new Intent(context, SearchTagDetailActivity.class);
				intent.putExtra("tagName", tagName);
				context.startActivity(intent);
			}
		}
	}
	
}
