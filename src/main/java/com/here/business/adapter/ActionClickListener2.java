/*
 * Handles a tap on a system message's action button by starting the accept request through
 * SystemMessageAdapter.handleAction, for join and circle-invite messages only.
 */
package com.here.business.adapter;

import android.text.TextUtils;
import android.view.View;

import com.here.business.R;
import com.here.business.bean.db.DBSystemMessage;
import com.here.business.utils.NetUtil;
import com.here.business.utils.UIUtils;

class ActionClickListener2 implements android.view.View.OnClickListener {
	final SystemMessageAdapter adapter;
	private final DBSystemMessage message;

	ActionClickListener2(SystemMessageAdapter systemmessageadapter, DBSystemMessage msg) {
		adapter = systemmessageadapter;
		message = msg;
	}

	/**
	 * The type test matches the branches in handleAction, so other message kinds do nothing;
	 * without a network only a toast appears and no request is made.
	 */
	public void onClick(View view) {
		if (TextUtils.equals(message.getSubType(), "join")
				|| TextUtils.equals(message.getSubType(), "circle_invite")
				|| TextUtils.equals(message.getType(), "circle_invite")) {
			if (NetUtil.isNetworkAvailable(adapter.context)) {
				adapter.handleAction(message,1);
			} else {
				UIUtils.showToast(R.string.prompt_net);
			}
		}
	}
}
