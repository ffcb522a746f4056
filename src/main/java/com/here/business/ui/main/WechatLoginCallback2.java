/*
 * Keeps the WeChat uid, token and expiry captured before the request and passes them, together
 * with a non-empty server reply, to handleOpenLogin. Empty replies are dropped, noNet is ignored
 * and the handleOpenLogin result is not used.
 */
package com.here.business.ui.main;

import android.text.TextUtils;

class WechatLoginCallback2 implements ResultCallback<String> {

	final LoginActivity activity;
	private final String uid;
	private final String token;
	private final String expiresTime; // 过期时间

	WechatLoginCallback2(LoginActivity activity, String uid, String token, String expiresTime) {
		super();
		this.activity = activity;
		this.uid = uid;
		this.token = token;
		this.expiresTime = expiresTime;
	}

	@Override
	public void onResult(String resultText, boolean noNet) {
		if (!TextUtils.isEmpty(resultText))
			activity.handleOpenLogin(resultText, "wechat", uid, token, expiresTime);
	}

}
