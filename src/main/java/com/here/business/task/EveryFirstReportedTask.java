/*
 * Sends a one-time download statistic to the remote API when the app's channel metadata equals a
 * fixed channel name, then records in shared preferences that it was sent. runNoLogin queues this
 * report on the thread pool; runLogin queues a job with an empty body.
 */
package com.here.business.task;

import com.here.business.AppContext;
import com.here.business.bean.RequestVo;
import com.here.business.common.ThreadPoolQueue;
import com.here.business.config.Constants;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.LogUtils;
import com.here.business.utils.MFReflectionUtils;
import com.here.business.utils.SharedPreferencesUtil;

// 渠道首次上报
public class EveryFirstReportedTask {
	private AppContext _mAppContext;
	private SharedPreferencesUtil mSharedPres;

	public EveryFirstReportedTask(AppContext appContext) {
		_mAppContext = appContext;
		mSharedPres = new SharedPreferencesUtil(appContext);
	}

	public void runNoLogin() {

		ThreadPoolQueue.execute(new Runnable() {

			@Override
			public void run() {
				chinaUnicom();
			}
		});
	}
	
	// 登陆执行
	public void runLogin() {

		ThreadPoolQueue.execute(new Runnable() {

			@Override
			public void run() {
				
			}
		});
	}

	// 中国联通渠道首次上报
	public void chinaUnicom() {
		// chinaunicom_android_01-cucc KEY
		String mChannel = "chinaunicom_android_01";
		String mKey = "cucc";
		// 获取渠道名称
		String metaData = (String) MFReflectionUtils.getMetaData(_mAppContext,"BaiduMobAd_CHANNEL");
		try {
			// A missing metadata value throws here, and the catch below logs it.
			if (metaData.equals(mChannel)) {
				// 检测是否上报
				@SuppressWarnings("unchecked")
				Integer chid=(Integer) mSharedPres.get(mChannel, (Object)0);
				LogUtils.d("chid："+chid);
				if (chid==0) {
					// 上报
					_mAppContext.getLoginInfo();

					RequestVo vo =new RequestVo();
					RequestVo.context=_mAppContext;
					vo.requestUrl = "http://api.service.example/openapi";
					RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
					jsonFactory.setMethod("AddDownStatistics");

					Object[] params = { "5.2",Constants.APP,_mAppContext.getDeviceInfo().mIMEI, "android", mKey };

					jsonFactory.setParams(params);
					vo.requestJsonFactory = jsonFactory;
					String result=(String)HttpUtil.post(vo);
					// Set after the post regardless of the result, so the report is attempted
					// once; if post throws, the flag stays 0 and the next run tries again.
					mSharedPres.setValueInt(mChannel, 1);
				} 
			}
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
		}
	}
}
