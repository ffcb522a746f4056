/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.auth.WeiboAuth) and for Weibo's sign-in
 * service. The run says who signs in (setUser); Weibo grants the request with a token made from
 * that user, or the user cancels when none is set.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;

public class WeiboAuth {
	private static String user;
	private final String appKey;

	/** The Weibo user who signs in; null: the user cancels. */
	public static void setUser(String uid) {
		user = uid;
	}

	/**
	 * The context, redirectUrl and scope are ignored here; the Weibo SDK sends redirectUrl and
	 * scope in its sign-in request.
	 */
	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
	}

	/** Sign-in through Weibo's web page, used when the Weibo app is missing. */
	public void anthorize(WeiboAuthListener listener) {
		Bundle values = grant();
		if (values == null) {
			listener.onCancel();
		} else {
			listener.onComplete(values);
		}
	}

	/** The grant Weibo hands back, or null when the user cancels. */
	public Bundle grant() {
		if (user == null) {
			return null;
		}
		Bundle values = new Bundle();
		values.putString("uid", user);
		values.putString("access_token", "wb-token-" + appKey + "-" + user);
		values.putString("expires_in", "2592000");
		return values;
	}
}
