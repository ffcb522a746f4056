/*
 * Keeps one Weibo token in a single SharedPreferences file under the keys token, expiresTime and
 * uid; save writes all three, clear removes every key, and load rebuilds a token from them.
 */
package com.here.business.ui.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class TokenStore {
	private static final String MY_AUTH_FILE = "com_weibo_sdk_android";
	
	public static void clear(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(MY_AUTH_FILE, Context.MODE_APPEND);
		Editor e = sp.edit();
		e.clear();
		// commit writes synchronously before returning.
		e.commit();
	}
	public static void save(Context ctx, Oauth2AccessToken token, String uid) {
		SharedPreferences sp = ctx.getSharedPreferences(MY_AUTH_FILE, Context.MODE_APPEND);
		Editor e = sp.edit();
		e.putString("token", token.getToken());
		e.putLong("expiresTime", token.getExpiresTime());
		e.putString("uid", uid);
		e.commit();
	}
	/**
	 * Never returns null: missing keys give an empty token, an expiry of 0 and an empty uid.
	 */
	public static Oauth2AccessToken load(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(MY_AUTH_FILE, Context.MODE_APPEND);
		Oauth2AccessToken token = new Oauth2AccessToken();

		token.setToken(sp.getString("token", ""));
		token.setExpiresTime(sp.getLong("expiresTime", 0));
		
		token.setUid(sp.getString("uid", ""));        
		return token;
	}
}
