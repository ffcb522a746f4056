/*
 * Passes a non-empty login reply to handleThirdPartyLogin, tagged "wechat", together with the
 * openid, token and expiry this callback was created with. An empty or null reply is dropped
 * without feedback.
 */
package com.here.business.ui.main;

import android.text.TextUtils;

/**微信登录请求回调 (/loginopenplat)*/
class OpenPlatLoginCallback implements ResultCallback<String> {
	final LoginInputPwdActivity activity;
	private final String openid;
	private final String token;
	private final String expiresIn;

	OpenPlatLoginCallback(LoginInputPwdActivity activity, String openid, String token, String expiresIn) {
		this.activity = activity;
		this.openid = openid;
		this.token = token;
		this.expiresIn = expiresIn;
	}

	@Override
	public void onResult(String resultText, boolean noNet) {
		if (!TextUtils.isEmpty(resultText))
			activity.handleThirdPartyLogin(resultText, "wechat", openid, token, expiresIn);
	}
}
