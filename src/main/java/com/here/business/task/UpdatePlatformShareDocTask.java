/*
 * Fetches share texts from the "tipstrings" API method and caches four of them in shared
 * preferences. run() does nothing unless the device is online and a user is logged in; it then
 * calls getPlateformShareDoc with the login user. The result is written under fixed weibo, wechat,
 * sms and timeline keys. getPlateformShareDoc logs any exception and returns null, so a failed
 * fetch leaves the previously cached texts untouched.
 */
package com.here.business.task;

import com.here.business.AppContext;
import com.here.business.bean.PlatformShareDocInfo;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.config.Constants;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.SharedPreferencesUtil;
import com.here.business.utils.StringUtils;

public class UpdatePlatformShareDocTask implements Runnable {
	private AppContext _mAppContext;

	public UpdatePlatformShareDocTask(AppContext appContext) {
		this._mAppContext = appContext;
	}

	@Override
	public void run() {
		if (_mAppContext.isNetworkConnected() && _mAppContext.isLogin()) {
			PlatformShareDocInfo doc = getPlateformShareDoc(_mAppContext.getLoginInfo());
			// Null covers an empty response, a failed request and a parse error alike; in all of
			// these no preference is changed.
			if (doc != null) {
				SharedPreferencesUtil spUtil = new SharedPreferencesUtil(AppContext.getApplication());
				spUtil.setValueStr("platform_share_weibo", doc.ShareWeibo);
				spUtil.setValueStr("platform_share_wechat", doc.ShareWechat);
				spUtil.setValueStr("platform_share_sms", doc.ShareSMS);
				spUtil.setValueStr("platform_share_timeline", doc.ShareTimeLine);
			}
		}
	}

	/**
	 * Sends the version, app, IMEI, platform, token and uid parameters and parses the response's
	 * result object. Returns null when the response is empty or when any step throws.
	 */
	public PlatformShareDocInfo getPlateformShareDoc(User user) {
		try {
			RequestVo vo = new RequestVo();
			RequestVo.context = _mAppContext;
			vo.requestUrl = "http://api.service.example/openapi";
			RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
			jsonFactory.setMethod("tipstrings");

			Object[] params = { "5.2", Constants.APP, _mAppContext.getDeviceInfo().mIMEI, "android", user.getToken(), user.getUid() };
			jsonFactory.setParams(params);
			vo.requestJsonFactory = jsonFactory;

			String result = (String) HttpUtil.post(vo);
			if (StringUtils.StrTxt(result)) {
				String res = JSONUtils.getString(result, "result", "");
				// Gson fills PlatformShareDocInfo from the result JSON; which keys land in which
				// fields depends on that class.
				return GsonUtils.fromJson(res, PlatformShareDocInfo.class);
			}
		} catch (Exception e) {
			LogUtils.d(e.getMessage());
		}
		return null;
	}

}
