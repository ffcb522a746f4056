/*
 * Fetches the share texts configured on the server and saves them in shared preferences. run does
 * nothing when the network is down or no user is logged in; otherwise it calls
 * getPlatformShareInfo with the login user and stores the weibo, wechat, sms and timeline strings
 * only when a result came back.
 */
package com.here.business.task;

import com.here.business.AppContext;
import com.here.business.bean.PlatformShareDocInfo;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.SharedPrefsHelper;
import com.here.business.utils.StringUtils;

import java.util.HashMap;

/**
 * 异步任务,取得后台的第三方分享配置值
 * 
 */
public class PlatformShareTask implements Runnable {

	private AppContext appContext;

	public PlatformShareTask(AppContext appContext) {
		this.appContext = appContext;
	}

	public PlatformShareDocInfo getPlatformShareInfo(User loginInfo) {
		try {
			RequestVo rv = new RequestVo();
			// The static appContext is set before getClientInfo is called to build the request
			// parameters.
			RequestVo.appContext=appContext;
			rv.url = "http://api.server.example/tipstrings";
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("uid", loginInfo.getUid());
			params.put("apptoken", loginInfo.getToken());
			params.put("client_info",RequestVo.getClientInfo());
			rv.params = params;
			String result = (String) HttpUtil.post(rv);
			// The response's "result" member is parsed into PlatformShareDocInfo; an empty
			// response yields null, as does any exception, whose message is logged.
			if (StringUtils.isNotEmpty(result)) {
				String headJson = JSONUtils.getString(result,"result", "");
				return JsonUtils.fromJson(headJson, PlatformShareDocInfo.class);
			}
		} catch (Exception e) {
			Logger.debug(e.getMessage());
		}
		return null;
	}

	@Override
	public void run() {
		if (!appContext.isNetworkAvailable() || !appContext.isLoggedIn()) {
			return;
		}
		User loginInfo = appContext.getLoginUser();
		PlatformShareDocInfo PlatformShareDocInfo = getPlatformShareInfo(loginInfo);
		// On null, previously stored strings stay as they were.
		if (PlatformShareDocInfo != null) {
			SharedPrefsHelper prefsHelper = new SharedPrefsHelper(AppContext.getInstance());
			prefsHelper.putString("platform_share_weibo", PlatformShareDocInfo.ShareWeibo);
			prefsHelper.putString("platform_share_wechat", PlatformShareDocInfo.ShareWechat);
			prefsHelper.putString("platform_share_sms", PlatformShareDocInfo.ShareSMS);
			prefsHelper.putString("platform_share_timeline", PlatformShareDocInfo.ShareTimeLine);
		}
	}

}
