/*
 * Wraps the Weibo SDK for login and sharing through shared static state. login clears any stored
 * token, then authorizes through the installed client by SSO or through the web flow otherwise.
 * The SSO result only completes when the calling activity forwards its onActivityResult here.
 * shareWeibo uses the share API created by initShareApi, so initShareApi, directly or through
 * login, must run first.
 */
package com.here.business.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.here.business.utils.BitmapUtils;
import com.here.business.utils.Logger;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboShareException;

public class WeiboHelper {
	/**
	 * Stays null until a login takes the SSO path.
	 */
	private static SsoHandler ssoHandler=null; 
	public static IWeiboShareAPI shareApi = null;
	private static WeiboAuth auth;

	public static void onActivityResult(Activity from, int requestCode, int resultCode, Intent data) {
		// Without an SSO login there is no handler and activity results are ignored.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	public static void login(Activity from,final LoginCallback callback) {
		// Clearing first means a cancelled or failed login leaves no stored token behind.
		TokenStore.clear(from);
		
		auth = new WeiboAuth(from, "YOUR_WEIBO_APP_KEY", "http://www.app.example/sinaapp/callback", 
				"email,direct_messages_read,direct_messages_write," +
				"friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
				"follow_app_official_microblog," + "invitation_write");
		// initShareApi replaces shareApi on every call and reports whether the Weibo client is
		// installed, which picks SSO or web authorization.
		if(initShareApi(from)) {
			Logger.infoWithTag("SinaWeiboHelper", "begin loginSina.....");
			ssoHandler = new SsoHandler(from, auth);
			ssoHandler.authorize(new AuthListener(from, callback));
		} else {
			auth.anthorize(new AuthListener(from,callback));
		}
	}
	
	public static boolean initShareApi(Activity ctx) {
		shareApi = WeiboShareSDK.createWeiboAPI(ctx, "YOUR_WEIBO_APP_KEY");
		return shareApi.isWeiboAppInstalled();
	}
	
	public static boolean shareWeibo(Activity ctx, String text, String picurl, boolean close, boolean completeinfo){
		boolean result = false;
		try {
			// Registration failures are logged and sharing continues.
			if(shareApi.checkEnvironment(true)) {
				shareApi.registerApp();
			}
		} catch (WeiboShareException e) {
			Logger.infoWithTag("SinaWeiboHelper", "WeiboShareException "+e.getMessage());
		}
		// Without the client nothing is sent; a download listener is registered and false is
		// returned.
		if(!shareApi.isWeiboAppInstalled()) {
			shareApi.registerWeiboDownloadListener(new DownloadCancelListener(ctx));
		} else {
			int supportApi = shareApi.getWeiboAppSupportAPI();
			Logger.infoWithTag("SinaWeiboHelper", "sendweibo supportApi " + supportApi );
			// Clients reporting API level 10351 or higher get text plus an optional image; older
			// ones get text only, and picurl is ignored.
			if (supportApi >= 10351 ) {
				WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
				TextObject textObject = new TextObject();
				textObject.text = text;
				weiboMessage.textObject = textObject;
				
				if(picurl != null) {
					ImageObject imageObject = new ImageObject();
					Bitmap
					 bitmap = BitmapUtils.decodeFile(picurl);
					imageObject.setImageObject(bitmap);
					weiboMessage.imageObject = imageObject;
				}
				
				SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
				// The current time in milliseconds serves as the transaction id.
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.multiMessage = weiboMessage;
				result = shareApi.sendRequest(request);
			} else {
				WeiboMessage weiboMessage = new WeiboMessage();
				TextObject textObject = new TextObject();
				textObject.text = text;
				weiboMessage.mediaObject = textObject;
				SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.message = weiboMessage;
				result = shareApi.sendRequest(request);
			}
		}
		return result;
	}
	

}
