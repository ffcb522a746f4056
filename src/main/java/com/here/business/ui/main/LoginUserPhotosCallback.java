/*
 * Takes the user-photos reply on the login screen and parses it into LoginActivity.DataBean. On
 * success 1 it re-serializes only the photos list and passes it to startDownload under a name
 * built from the user id.
 */
package com.here.business.ui.main;

import com.here.business.bean.User;
import com.here.business.utils.JsonUtils;

/**登录页面用户相册请求回调*/
class LoginUserPhotosCallback implements ResultCallback<String> {

	final BaseActivity activity;
	private final User user;
	
	LoginUserPhotosCallback(BaseActivity activity, User user){
		this.activity = activity;
		this.user = user;
	}
	
	@Override
	public void onResult(String data, boolean isSuccess) {
		if (data != null && !data.equals("")) {
			LoginActivity.DataBean loginData = JsonUtils.fromJson(data,
					LoginActivity.DataBean.class);
			if (loginData != null
					&& loginData.success == 1) {
				// For example, uid 42 gives the name "userphotos42", so each user's photos are
				// stored under their own name.
				activity.startDownload(JsonUtils.toJson(loginData.photos),
						"userphotos" + user.getUid(),
						false);
			}
		}
	}
}
