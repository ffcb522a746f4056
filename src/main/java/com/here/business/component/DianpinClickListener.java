/*
 * Tap handler for chat messages with send flag 0. It closes the adapter's popup if one is showing,
 * and otherwise starts DianpinActivity once the message's uid passes a check.
 */
package com.here.business.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.here.business.AppContext;
import com.here.business.adapter.ChatAdapter;
import com.here.business.bean.db.DBChat;
import com.here.business.ui.huodong.DianpinActivity;

class DianpinClickListener implements View.OnClickListener {
	private final DBChat chat;
	private final ChatAdapter adapter;
	private final Context context;
	
	DianpinClickListener(DBChat chat, ChatAdapter adapter, Context context) {
		this.chat = chat;
		this.adapter = adapter;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (chat.getSendFlag().intValue() == 0) {
			if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
				adapter.dismissPopup();
			} else {
				// The uid must be non-empty and all digits: "123" passes, while "12a" or ""
				// returns silently. The uid itself is not put into the intent.
				if(TextUtils.isEmpty(chat.getUid())||!chat.getUid().matches("[0-9]+"))return ;
				Intent intent=new Intent(context, DianpinActivity.class);
				// target is the logged-in user's id from AppContext, not a value read from the
				// message.
				intent.putExtra("target", AppContext.getInstance().getUserId());
				context.startActivity(intent);
			}
		}
	}
	
}
