/*
 * Same popup-or-profile tap as ChatLinkClickListener, but with no send-flag check, so it acts on
 * any message: an open adapter popup is dismissed, otherwise ChatMessageViews.openUserProfile
 * opens the captured user.
 */
package com.here.business.component;

import android.content.Context;
import android.view.View;

import com.here.business.adapter.ChatAdapter;

class ChatLinkPopupClickListener implements View.OnClickListener {
	private final ChatAdapter adapter;
	private final Context context;
	private final String userId;
	private final String userName;
	
	ChatLinkPopupClickListener(ChatAdapter adapter, Context context, String userId, String userName) {
		this.adapter = adapter;
		this.context = context;
		this.userId = userId;
		this.userName = userName;
	}

	@Override
	public void onClick(View v) {
		// The if/else means one tap either closes the popup or navigates, never both.
		if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
			adapter.dismissPopup();
		} else {
			ChatMessageViews.openUserProfile(context, userId, userName);
		}
	}
	
}
