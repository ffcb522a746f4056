/*
 * Handles the reply of a register, login or mobile-change request; the progress dialog closes
 * first, whatever the answer.
 */
package com.here.business.ui.main;

import com.here.business.bean.User;
import com.here.business.common.Navigator;
import com.here.business.utils.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**注册、登录、换手机号请求回调: the reply of /register, /login or /changemobile*/
class RegisterCallback implements ResultCallback<String> {
	final LoginInputPwdActivity activity;

	RegisterCallback(LoginInputPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String data, boolean isSuccess) {
		activity.dismissProgressDialog();
		if (data == null || data.equals("")) {
			return;
		}
		// A success marker in the raw text triggers, in order: saving the parsed user, remembering
		// the credentials, fetching the profile, and navigating on.
		if (data.contains("\"success\":1")) {
			User user = activity.parseAndSaveUser(data, activity.account, activity.password);
			activity.rememberAccount(activity.account, activity.password);
			activity.requestUserProfile(user);
			activity.navigateAfterLogin(user);
			return;
		}
		try {
			JSONObject json = new JSONObject(data);
			// Otherwise the error object's message is shown. A reply without an error, with an
			// empty message, or with unparsable JSON falls back to the generic error toast.
			String message = json.has("error") ? JSONUtils.getString(json.getString("error"), "message", "") : "";
			if (message.length() > 0) {
				Navigator.showToast(activity, message);
			} else {
				activity.showErrorToast();
			}
		} catch (JSONException e) {
			activity.showErrorToast();
		}
	}
}
