package com.here.business.share;

import android.os.Handler;
import android.os.Message;

import com.here.business.bean.CardInfo;

/**
 * Shows the CardInfo that ShareWebThread filled in from the page, on this handler's Looper thread.
 */
class ShareWebHandler extends Handler {
	final ShareWebActivity activity;

	ShareWebHandler(ShareWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		CardInfo info = (CardInfo) msg.obj;
		activity.showCard(info);
	}
}
