/*
 * Flag-free version of ShareDynamicClickListener: each tap either dismisses the adapter's showing
 * popup or passes the captured ChatDynamicShare to ChatMessageViews.openDynamicShare, whatever the
 * message's send state.
 */
package com.here.business.component;

import android.content.Context;
import android.view.View;

import com.here.business.adapter.ChatAdapter;
import com.here.business.bean.ChatDynamicShare;

class ShareDynamicPopupClickListener implements View.OnClickListener {
	private final ChatAdapter adapter;
	private final Context context;
	private final ChatDynamicShare share;
	
	ShareDynamicPopupClickListener(ChatAdapter adapter, Context context, ChatDynamicShare share) {
		this.adapter = adapter;
		this.context = context;
		this.share = share;
	}

	@Override
	public void onClick(View v) {
		if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
			adapter.dismissPopup();
		} else {
			ChatMessageViews.openDynamicShare(context, share);
		}
	}
	
}
