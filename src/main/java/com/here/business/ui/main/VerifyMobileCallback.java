/*
 * Handles the reply to a code request. A success marker creates and starts an SmsCountDownTimer
 * with 60000 and 1000 ms on the activity's toggle view; otherwise the server's message is toasted.
 */
package com.here.business.ui.main;

import com.here.business.common.Navigator;
import com.here.business.utils.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**验证码请求回调: a code was sent, so the resend link counts down; else the server's message*/
class VerifyMobileCallback implements ResultCallback<String> {
	final LoginInputPwdActivity activity;

	VerifyMobileCallback(LoginInputPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String data, boolean isSuccess) {
		// An empty reply does nothing. A JSON reply without an error is also silent; only
		// unparsable text shows the generic error.
		if (data == null || data.equals("")) {
			return;
		}
		if (data.contains("\"success\":1")) {
			new SmsCountDownTimer(activity, 60000L, 1000L, activity.toggleView, activity).start();
			return;
		}
		try {
			JSONObject json = new JSONObject(data);
			if (json.has("error")) {
				Navigator.showToast(activity, JSONUtils.getString(json.getString("error"), "message", ""));
			}
		} catch (JSONException e) {
			activity.showErrorToast();
		}
	}
}
