/*
 * Handles the card-info reply on the login screen. It always closes the progress dialog, and when
 * the JSON reports success 1 it passes the raw reply to startDownload under the name "cardinfo"
 * with false as the last argument.
 */
package com.here.business.ui.main;

import com.here.business.bean.SuperCardFirstResult;
import com.here.business.utils.JsonUtils;

/**登录页面超级名片信息请求回调*/
class LoginCardCallback implements ResultCallback<String> {

	final BaseActivity activity;
	
	LoginCardCallback(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResult(String data, boolean isSuccess) {
		activity.dismissProgressDialog();
		if (data != null && !data.equals("")) {//请求用户名片信息返回结果
			SuperCardFirstResult result = JsonUtils.fromJson(data,
					SuperCardFirstResult.class);
			if (result.success == 1) {
				activity.startDownload(data, "cardinfo", false);
			} 
		}
	}
}
