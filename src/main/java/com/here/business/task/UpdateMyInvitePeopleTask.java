/*
 * Posts a "myinvitepeople" request on a pooled worker thread and stores the returned uid as an int
 * preference. The request carries the device IMEI and the logged-in user's token and uid. The uid
 * is read from the response's result object and saved under a key that includes the current login
 * uid. The caller only schedules the work and gets no outcome back.
 */
package com.here.business.task;

import com.here.business.AppContext;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.common.ThreadPoolQueue;
import com.here.business.config.Constants;
import com.here.business.config.PreferenceConstants;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.SharedPreferencesUtil;
import com.here.business.utils.StringUtils;

public class UpdateMyInvitePeopleTask {

	private AppContext _mAppContext;

	public UpdateMyInvitePeopleTask(AppContext appContext) {
		super();
		this._mAppContext = appContext;
	}

	/**
	 * Returns as soon as the Runnable is queued, so the preference may not be written yet when the
	 * caller continues.
	 */
	public void updateMyInvitePeople() {
		ThreadPoolQueue.execute(new Runnable() {
			@Override
			public void run() {
				// The user's token and uid go into the request, so this needs a logged-in user.
				User user = _mAppContext.getLoginInfo();
				RequestVo vo = new RequestVo();
				// context is a static field, so this assignment sets it for every RequestVo, not
				// just this one.
				RequestVo.context = _mAppContext;
				vo.requestUrl = "http://api.service.example/openapi";
				RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
				jsonFactory.setMethod("myinvitepeople");
				Object[] params = {
						"5.2",
						Constants.APP, _mAppContext.getDeviceInfo().mIMEI, "android",
						user.getToken(), user.getUid() };

				jsonFactory.setParams(params);
				vo.requestJsonFactory = jsonFactory;
				String result = (String) HttpUtil.post(vo);
				LogUtils.d("result："+result);
				if (StringUtils.StrTxt(result)) {
					String res = JSONUtils.getString(result, "result", "");
					String uid = JSONUtils.getString(res, "uid", "");
					// toInt falls back to 0, so an empty or non-numeric uid skips the write and
					// only positive values are stored; for example "123" stores 123, while ""
					// stores nothing.
					if (StringUtils.toInt(uid, 0) > 0) {
						SharedPreferencesUtil spUtil = new SharedPreferencesUtil(AppContext.getApplication());
						String cuid = ""+AppContext.getApplication().getLoginUid();
						// The key is the constant with the current login uid appended, so each
						// account keeps its own value.
						spUtil.setValueInt(PreferenceConstants.HAVEVEIN_PARAM_KEY.MYINVITEPEOPLE+cuid, StringUtils.toInt(uid, 0));
						LogUtils.d("我邀请的人更新数据完毕KV...");
					}
				}
			}

		});
	}

}
