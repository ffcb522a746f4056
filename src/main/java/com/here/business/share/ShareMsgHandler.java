package com.here.business.share;

import android.os.Handler;
import android.os.Message;

import com.here.business.bean.CardInfo;

/**
 * Shows the CardInfo that ShareMsgThread filled in from the page, on this handler's Looper thread.
 */
class ShareMsgHandler extends Handler {
	final ShareMsgActivity activity;

	ShareMsgHandler(ShareMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		CardInfo info = (CardInfo) msg.obj;
		activity.showCard(info);
	}
}
