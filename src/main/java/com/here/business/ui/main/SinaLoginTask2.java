/*
 * Runs a Sina Weibo open-platform login behind a progress dialog. The background step loads the
 * stored Sina token, saves it again under its uid, and posts the uid, token and expiry to the
 * login endpoint. The response text is then passed to the login activity's handleOpenLogin. The
 * sinaToken field links the two steps.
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

public class SinaLoginTask2 extends ProgressTask {
	final LoginActivity activity6;
	/**
	 * Assigned on the background path and read again in onSinaLoginResult, so result handling
	 * depends on the background step having loaded it.
	 */
	Oauth2AccessToken sinaToken = null;

	public SinaLoginTask2(LoginActivity activity, Activity activity2,
			int dialogMessage, int errorMessage) {
		super(activity2, dialogMessage, errorMessage);
		this.activity6 = activity;
	}

	public String requestSinaLogin(String... params) {
		Boolean noNet = true;
		String resultText = null;
		try {

			// If load returns null, getUid throws and the outer catch leaves the result null.
			sinaToken = TokenStore.load(activity6);
			Logger.infoWithTag("sina login",
					"onSinaWeiboAuthComplete platid:" + sinaToken.getUid());

			TokenStore.save(activity6, sinaToken, sinaToken.getUid());
			// 登录逻辑
			try {
				RequestVo requestVo = new RequestVo();
				// Assigned through the class, so this context is shared by every RequestVo.
				RequestVo.context = activity6.context;
				requestVo.url = "https://api.app.example/loginopenplat";
				HashMap<String, Object> requestParams = new HashMap<String, Object>();
				requestParams.put("otherid", sinaToken.getUid());
				requestParams.put("access_token", sinaToken.getToken());
				requestParams.put("openplat", "sina");
				requestParams.put("expires_in", sinaToken.getExpiresTime());
				requestParams.put("client_info", RequestVo.getClientInfo());
				
				requestVo.params = requestParams;

				// A failed post is only logged, leaving resultText null.
				resultText = (String) HttpUtil.post(requestVo);
			} catch (Exception e) {
				Logger.debugWithTag("sina login", e.getMessage());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultText;
	}

	@Override
	public void onSuccess(Object result) {
		onSinaLoginResult((String) result);

	}

	public void onSinaLoginResult(String resultText) {
		// Short-circuits, so an empty or null response never reaches handleOpenLogin. The expiry
		// is passed as its string form.
		if (!TextUtils.isEmpty(resultText)
				&& activity6.handleOpenLogin(resultText, "sina",
						sinaToken.getUid(), sinaToken.getToken(),
						sinaToken.getExpiresTime() + "")) {
			try {
				User user = activity6.appContext.getLoginUser();
				if (user.getUid() != null) {
					Integer userId = Integer.valueOf(user.getUid());
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public Object doInBackground(Object... params) {
		// Retypes the varargs as String[]; any non-String element makes the copy throw.
		return requestSinaLogin(Arrays.copyOf(params, params.length, String[].class));
	}

}
