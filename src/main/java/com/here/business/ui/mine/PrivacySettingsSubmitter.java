/*
 * Posts the user's privacy options to the server through the given activity's async request, and
 * PrivacySubmitCallback receives the reply.
 */
package com.here.business.ui.mine;

import android.content.Context;

import com.here.business.bean.PrivacyBean;
import com.here.business.bean.RequestVo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.StringUtils;

import java.util.HashMap;

public class PrivacySettingsSubmitter
{
	public void submitPrivacy(Context context, BaseActivity activity,
			PrivacyBean bean)
	{
		RequestVo requestVo = new RequestVo();
		// RequestVo.context is static, so setting it here also applies to later requests that read
		// it.
		RequestVo.context = context;
		requestVo.requestUrl = "http://api.service.example/generalsetup";
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("apptoken", StringUtils.getToken(context));
		param.put("uid", StringUtils.getUid(context));
		param.put("client_info", RequestVo.getClientInfo());
		param.put("options", bean);

		// The parameters go in requestDataMap, not in a RequestStringFactory, with the bean put in
		// as an object under options.
		requestVo.requestDataMap = param;

		activity.requestAsync(requestVo, new PrivacySubmitCallback(this));
	}
}
