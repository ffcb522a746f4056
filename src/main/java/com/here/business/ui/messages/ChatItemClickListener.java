/*
 * Handles a tap on a shared item: builds share text from the item, sends it when non-empty, and
 * always closes the share dialog.
 */
package com.here.business.ui.messages;

import android.text.TextUtils;
import android.view.View;

import com.here.business.component.ChatShareHelper;
import com.here.business.wrapper.CircleFriendshipItem;

class ChatItemClickListener implements View.OnClickListener {

	final BaseChatActivity activity;
	private final CircleFriendshipItem item;
	
	ChatItemClickListener(BaseChatActivity activity, CircleFriendshipItem item){
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		String eventContent = activity.buildShareFromEvent(item);
		// Empty content sends nothing, but the dialog still closes below.
		if (!TextUtils.isEmpty(eventContent)) {
			activity.sendShareMessage(false, null, 0, eventContent);
		}
		ChatShareHelper.getInstance().dismissDialog();
	}
	
}
