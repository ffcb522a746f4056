/*
 * On MainActivity, closes the progress dialog and, when the card reply parses with success 1,
 * passes the raw reply to startDownload under "cardinfo" plus the login uid.
 */
package com.here.business.ui.main;

import com.here.business.bean.SuperCardFirstResult;
import com.here.business.utils.JsonUtils;

/**超级名片信息请求回调*/
class SuperCardCallback implements ResultCallback<String> {
	final MainActivity activity;

	SuperCardCallback(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResult(String data, boolean isSuccess) {
		activity.dismissProgressDialog();
		if (data != null && !data.equals("")) {
			SuperCardFirstResult firstResult = JsonUtils.fromJson(
					data, SuperCardFirstResult.class);
			if (firstResult != null && firstResult.success == 1) {
				// For example, loginUid 42 gives "cardinfo42", with true as the last argument; the
				// login-screen card callback uses plain "cardinfo" and false.
				activity.startDownload(data, "cardinfo"
						+ MainActivity.loginUid, true);
			}
		}
	}
}
