/*
 * Stand-in for WeChat's Open SDK (com.tencent.mm.sdk.openapi.WXAPIFactory), and for the WeChat app
 * on the device. The run says which WeChat is installed and who is signed in to it (setWeChat).
 * WeChat grants a sign-in request (SendAuth.Req) with a token made from that account and answers
 * the screen that asked, as the app's WeChat entry screen (absent from this tree) did: it starts
 * that screen again with the token reply under the extra "access_reskey". Every request WeChat
 * gets is kept, as sent, in received.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class WXAPIFactory {
	/** What WeChat got, in order. */
	public static final List<BaseReq> received = new CopyOnWriteArrayList<BaseReq>();
	private static int supportApi;
	private static String openId;

	/**
	 * apiLevel: the API level of the WeChat installed, 0 for none; account: its signed-in user's
	 * open id, null when the user declines to sign in.
	 */
	public static void setWeChat(int apiLevel, String account) {
		supportApi = apiLevel;
		openId = account;
		received.clear();
	}

	/**
	 * Ignores appId and checkSignature, unlike the SDK, which keeps the app id for its requests
	 * and can check WeChat's signature.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WeChatApi(context);
	}

	private static final class WeChatApi implements IWXAPI {
		private final Context context;

		WeChatApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return supportApi > 0;
		}

		@Override
		public boolean isWXAppInstalled() {
			return supportApi > 0;
		}

		@Override
		public int getWXAppSupportAPI() {
			return supportApi;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (supportApi == 0) {
				return false;
			}
			received.add(req);
			if (req instanceof SendAuth.Req && openId != null) {
				grant((SendAuth.Req) req);
			}
			return true;
		}

		private void grant(SendAuth.Req req) {
			JSONObject reply = new JSONObject();
			try {
				reply.put("openid", openId);
				reply.put("access_token", "wx-token-" + openId);
				reply.put("expires_in", 7200);
				reply.put("scope", req.scope);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			// Starts the asking screen again, unlike WeChat, which answers the app's
			// wxapi.WXEntryActivity for the app to read with handleIntent.
			Intent answer = new Intent(context, context.getClass());
			answer.putExtra("access_reskey", reply.toString());
			if (!(context instanceof Activity)) {
				answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(answer);
		}
	}
}
