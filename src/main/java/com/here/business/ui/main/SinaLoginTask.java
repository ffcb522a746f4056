/*
 * Logs in with a Sina Weibo token as a ProgressTask. The background step loads the stored
 * Oauth2AccessToken and saves it again keyed by its uid. It then posts uid, token, expiry and
 * client info to the open-platform login endpoint. The reply string goes to handleSinaLoginResult,
 * which hands it to the activity's handleThirdPartyLogin. sinaToken is shared state, so it must be
 * loaded before the result is handled.
 */
package com.here.business.ui.main;

import android.app.Activity;
import android.text.TextUtils;

import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.dialog.ProgressTask;
import com.here.business.ui.share.TokenStore;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.Logger;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.Arrays;
import java.util.HashMap;

/**新浪微博登录任务*/
public class SinaLoginTask extends ProgressTask{
	final LoginInputPwdActivity activity4;
	/**
	 * Set in requestSinaLogin and read again in handleSinaLoginResult for the uid, token and
	 * expiry.
	 */
	Oauth2AccessToken sinaToken = null;
	
	public SinaLoginTask(LoginInputPwdActivity activity4, Activity activity, int msgId, int resultCode){
		super(activity, msgId, resultCode);
		this.activity4 = activity4;
	}

	@Override
	public Object doInBackground(Object... params) {
		return requestSinaLogin(Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	public void onSuccess(Object result) {
		handleSinaLoginResult((String) result);
	}
	
	/**新浪微博登录请求*/
	public String requestSinaLogin(String... params) {
		String msgData = null;
		try {
			Boolean isAuth = true;
			// An exception while loading or saving the token is caught by the outer block and
			// leaves msgData null.
			sinaToken = TokenStore.load(activity4);//获取SinaAccessToken
			Logger.infoWithTag("sina login", "onSinaWeiboAuthComplete platid:" + sinaToken.getUid());
			TokenStore.save(activity4, sinaToken, sinaToken.getUid());//保存SinaAccessToken
			// Network failures are logged by the inner catch; msgData stays null and the result
			// step skips the login.
			try {
				RequestVo sinaLoginRF = new RequestVo();
				RequestVo.context = activity4.context;
				sinaLoginRF.requestUrl = "https://api.app.example/loginopenplat";
				HashMap<String, Object> sinaLoginMap = new HashMap<>();
				sinaLoginMap.put("otherid", sinaToken.getUid());
				sinaLoginMap.put("access_token", sinaToken.getToken());
				sinaLoginMap.put("openplat", "sina");
				// The expiry goes into the request as returned; the result step turns it into a
				// string with +"".
				sinaLoginMap.put("expires_in", sinaToken.getExpiresTime());
				sinaLoginMap.put("client_info", RequestVo.getClientInfo());
				sinaLoginRF.requestDataMap = sinaLoginMap;
				msgData = (String) HttpUtil.post(sinaLoginRF);
			} catch (Exception e) {
				Logger.debugWithTag("sina login", e.getMessage());
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return msgData;
	}
	
	/**处理新浪微博登录返回结果*/
	public void handleSinaLoginResult(String result){
		boolean isLogin = false;
		// A null or empty reply skips the activity call, so isLogin stays false.
		if(!TextUtils.isEmpty(result)) {
			isLogin = activity4.handleThirdPartyLogin(result, "sina", sinaToken.getUid(), sinaToken.getToken(), sinaToken.getExpiresTime()+"");
		}
		if (isLogin) {
			try {
				User user = activity4.appContext.getLoginUser();
				int userID;
				if (user.getUid() != null) {
					userID = Integer.valueOf(user.getUid());
				}
			} catch (Exception e) {
				// 这里不做处理
			}
		}
	}
}
