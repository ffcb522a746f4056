/*
 * Closes the share dialog held by the ChatShareHelper singleton on any click of the view this
 * listener is set on.
 */
package com.here.business.ui.messages;

import android.view.View;

import com.here.business.component.ChatShareHelper;

class ChatPanelClickListener implements View.OnClickListener{

	final BaseChatActivity activity;
	
	ChatPanelClickListener(BaseChatActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ChatShareHelper.getInstance().dismissDialog();
	}
	
}
