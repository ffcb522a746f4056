/*
 * Two static pass-throughs to TokenStore's save and load, so the sign-in and share screens reach
 * the token through one store.
 */
package com.here.business.ui.signinwith;

import android.content.Context;

import com.here.business.ui.share.TokenStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * The Weibo token under the names the sign-in and share screens call: kept in TokenStore's file.
 */
public class AccessTokenKeeper extends TokenStore {

	/**
	 * The uid goes to save unchanged, together with the token.
	 */
	public static void keepAccessToken(Context ctx, Oauth2AccessToken token, String uid) {
		save(ctx, token, uid);
	}

	public static Oauth2AccessToken readAccessToken(Context ctx) {
		return load(ctx);
	}
}
