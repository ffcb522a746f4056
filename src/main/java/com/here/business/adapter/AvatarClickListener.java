/*
 * Opens the sender's card through Navigator when the avatar of a system message row is tapped,
 * passing the message uid and the fixed value 47.
 */
package com.here.business.adapter;

import android.view.View;

import com.here.business.bean.db.DBSystemMessage;
import com.here.business.common.Navigator;

class AvatarClickListener implements android.view.View.OnClickListener {
	final SystemMessageAdapter adapter;
	private final DBSystemMessage message;

	AvatarClickListener(SystemMessageAdapter systemmessageadapter, DBSystemMessage msg) {
		adapter = systemmessageadapter;
		message = msg;
	}

	public void onClick(View view) {
		Navigator.openSuperCardFrom(adapter.context, message.getUid(), 47);
	}
}
