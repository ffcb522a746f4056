/*
 * Receives the Weibo SDK's authorization results. A valid token is saved with its uid through
 * TokenStore and then reported to the optional LoginCallback; cancellation, errors and invalid
 * tokens are only logged and never reach the callback.
 */
package com.here.business.ui.share;

import android.app.Activity;
import android.os.Bundle;

import com.here.business.utils.Logger;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class AuthListener implements WeiboAuthListener {

	private Activity activity;
	private LoginCallback callback;

	AuthListener(Activity activity, LoginCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onCancel() {
		Logger.infoWithTag("SinaWeiboHelper", "SinaAuthListener onCancel");
	}

	@Override
	public void onComplete(Bundle values) {
		String uid = values.getString("uid");
		String expires_in = values.getString("expires_in");
		
		// The token is parsed from the same result bundle; when the session is not valid, the
		// bundle's code value is logged instead.
		Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
		if(token.isSessionValid()) {
			Logger.infoWithTag("SinaWeiboHelper", "SinaAuthListener onComplete");
			// Saving comes before onSuccess, so the callback can already load the token.
			TokenStore.save(activity, token, uid);

			Logger.infoWithTag("SinaWeiboHelper", "认证成功: \r\n" + "expires_in: " + expires_in);

			if (callback != null) {
				callback.onSuccess();
			}
		} else {
			String code = values.getString("code");
			Logger.infoWithTag("SinaWeiboHelper", "SinaAuthListener onComplete code " + code);
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Logger.infoWithTag("SinaWeiboHelper", "SinaAuthListener onWeiboException " + e.getMessage());
	}

	
}
