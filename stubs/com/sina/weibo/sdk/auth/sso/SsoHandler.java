/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.auth.sso.SsoHandler): sign-in through the
 * Weibo app, which answers with an activity result for request code 32973.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
	private static final int REQUEST_CODE = 32973;
	private final WeiboAuth auth;
	private WeiboAuthListener listener;

	public SsoHandler(Activity activity, WeiboAuth auth) {
		this.auth = auth;
	}

	/**
	 * Answers before it returns, unlike the SDK, which opens the Weibo app and answers later when
	 * the host's onActivityResult calls authorizeCallBack.
	 */
	public void authorize(WeiboAuthListener listener) {
		this.listener = listener;
		// the Weibo app's answer
		Bundle values = auth.grant();
		Intent data = new Intent();
		if (values != null) {
			data.putExtras(values);
		}
		authorizeCallBack(REQUEST_CODE, values != null ? Activity.RESULT_OK
				: Activity.RESULT_CANCELED, data);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE || listener == null) {
			return;
		}
		WeiboAuthListener l = listener;
		listener = null;
		if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
			l.onComplete(data.getExtras());
		} else {
			l.onCancel();
		}
	}
}
