/*
 * Opens SuperCardActivity for a contact card shown in chat, whatever the message's send flag. A
 * tap while the adapter's popup is showing only dismisses it. Otherwise the id to show is taken
 * from the RecContact and sent with fromId 16; a null contact, or one with both ids empty, starts
 * nothing.
 */
package com.here.business.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.here.business.adapter.ChatAdapter;
import com.here.business.message.IMessage;
import com.here.business.ui.supercard.SuperCardActivity;

class ContactCardClickListener implements View.OnClickListener {
	private final ChatAdapter adapter;
	private final Context context;
	private final IMessage.RecContact contact;
	
	ContactCardClickListener(ChatAdapter adapter, Context context, IMessage.RecContact contact) {
		this.adapter = adapter;
		this.context = context;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
			adapter.dismissPopup();
		} else {
			Intent intent = new Intent(context, SuperCardActivity.class);
			// userId wins over uid: a contact with userId "5" and uid "9" opens card 5, and one
			// with an empty userId falls back to 9.
			if (contact != null
					&& !TextUtils.isEmpty(contact.userId)) {
				intent.putExtra("uid", contact.userId);
			} else if (contact != null
					&& !TextUtils.isEmpty(contact.uid)) {
				intent.putExtra("uid", contact.uid);
			} else {
				return;
			}
			intent.putExtra("fromId", 16);
			context.startActivity(intent);
		}
	}
	
}
