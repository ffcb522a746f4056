/*
 * After a Weibo login succeeds, reads the stored OAuth token and saves its uid, token and expiry
 * as JSON on the logged-in user. It then posts them to the loginopenplat endpoint, and
 * LoginResultCallback handles the reply. Failures are only logged.
 */
package com.here.business.share;

import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.ui.share.LoginCallback;
import com.here.business.ui.share.TokenStore;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.Logger;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.HashMap;
import java.util.Map;

class SinaLoginCallback implements LoginCallback {
	final SinaWeiBoShareActivity activity;

	SinaLoginCallback(SinaWeiBoShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		// If TokenStore.load returns null, the first getter below throws, and the outer catch logs
		// it, so nothing is saved or sent.
		Oauth2AccessToken token = TokenStore.load(activity);
		try {
			String userId = token.getUid();
			String accessToken = token.getToken();
			// Expiry goes into the user JSON as a string, while the request parameters below carry
			// the raw getExpiresTime value.
			String expiresIn = String.valueOf(token.getExpiresTime());
			
			Map<String, Object> jsonData = new HashMap<String, Object>();
			jsonData.put("platId", userId);
			jsonData.put("platToken", accessToken);
			jsonData.put("platExpiresIn", expiresIn);
			
			
			User user = activity.appContext.getLoginUser();
			
			Logger.debugWithTag("SinaWeiBoShareActivity", "GsonUtils.toJson(jsonData) platId=" + userId);
			user.setSinaJson(JsonUtils.toJson(jsonData));
			activity.appContext.saveLoginUser(user );	
			
			try{
				RequestVo requestVo = new RequestVo();
				// context is a static field, so this assignment applies to every RequestVo, not
				// only this one.
				RequestVo.context = activity.context;
				requestVo.url = "https://api.service.example/loginopenplat";
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("otherid", token.getUid());
				params.put("access_token", token.getToken());
				params.put("openplat", "sina");
				params.put("expires_in", token.getExpiresTime());
				params.put("client_info", RequestVo.getClientInfo());
				requestVo.params = params;
				// Because of the inner try, a failure building or starting this request is logged
				// under the "sina" tag after the user JSON has already been saved.
				activity.requestAsync(requestVo, new LoginResultCallback(this));
				} catch (Exception e) {
					Logger.debugWithTag("sina", e.getMessage());
				}
		} 
		catch (Exception e) {
			Logger.debugWithTag("SinaWeiBoShareActivity", e.getMessage());
		}
	}
}
