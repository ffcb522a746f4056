/*
 * Opens SuperCardActivity for a contact carried by a chat message, but only when the message's
 * send flag is 0. It uses the same id choice and fromId 16 as ContactCardClickListener and adds
 * the flag check. A tap while the adapter's popup is showing only closes it.
 */
package com.here.business.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.here.business.adapter.ChatAdapter;
import com.here.business.bean.db.DBChat;
import com.here.business.message.IMessage;
import com.here.business.ui.supercard.SuperCardActivity;

class SuperCardClickListener3 implements View.OnClickListener {
	private final DBChat chat;
	private final ChatAdapter adapter;
	private final Context context;
	private final IMessage.RecContact contact;
	
	SuperCardClickListener3(DBChat chat, ChatAdapter adapter, Context context, IMessage.RecContact contact) {
		this.chat = chat;
		this.adapter = adapter;
		this.context = context;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		if (chat.getSendFlag().intValue() == 0) {
			if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
				adapter.dismissPopup();
			} else {
				Intent intent = new Intent(context, SuperCardActivity.class);
				// contact.userId is preferred and uid is the fallback: with an empty userId and
				// uid "42", 42 is sent. With both empty, or no contact, the method returns before
				// starting anything.
				if (contact != null
						&& !TextUtils.isEmpty(contact.userId)) {
					intent.putExtra("uid", contact.userId);
				} else if (contact != null
						&& !TextUtils.isEmpty(contact.uid)) {
					intent.putExtra("uid", contact.uid);
				} else {
					return;
				}
				// fromId is added only after an id has been chosen, since the empty case has
				// already returned.
				intent.putExtra("fromId", 16);
				context.startActivity(intent);
			}
		}
	}
	
}
