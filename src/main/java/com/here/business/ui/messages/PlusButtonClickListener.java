/*
 * On click, sets the plus panel state to NOTHING, then shows the soft keyboard for the chat input
 * field.
 */
package com.here.business.ui.messages;

import android.view.View;

import com.here.business.utils.AppHelper;

class PlusButtonClickListener implements View.OnClickListener{

	final BaseChatActivity activity;
	
	PlusButtonClickListener(BaseChatActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.setPlusUi(BaseChatActivity.PlusUI.NOTHING);
		AppHelper.showSoftKeyboard(activity, activity.inputEdit);
	}
	
}
