/*
 * Sends one general-setup request for the current user, carrying the caller's privacy options, and
 * only logs the reply.
 */
package com.here.business.ui.mine;

import android.content.Context;

import com.here.business.bean.RequestVo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.LogUtils;
import com.here.business.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class PrivacyMethod {
	public void setPrivacyStatus(Context context, BaseActivity activity,
								 Object key) {
		RequestVo requestVo = new RequestVo();
		RequestVo.context = context;
		requestVo.requestUrl = "http://service.app.example/api/generalsetup";
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmsssss");
		// The request body holds the token and uid from stored settings, the send time in
		// milliseconds, an id formatted from the current time with the pattern above, client info,
		// and the options passed in as key.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("apptoken", StringUtils.getToken(context));
		map.put("uid", StringUtils.getUid(context));
		map.put("sendtime", System.currentTimeMillis());
		map.put("id", format.format(new Date(System.currentTimeMillis())));
		map.put("client_info", RequestVo.getClientInfos());
		map.put("options", key);
		requestVo.requestDataMap = map;
		// Goes through the given activity's request helper, so the reply arrives in the callback
		// below.
		activity.getDataFromServer(requestVo, new BaseActivity.DataCallback<String>() {
			@Override
			public void processData(String data, boolean success) {
				LogUtils.d("ZsxActivity", "--result:" + data);
				if (data != null && !data.equals("")) {
					if (data.contains("\"success\":1")) {

					}
				}
			}
		});
	}
}
