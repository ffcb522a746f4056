/*
 * Handles the reply to an account check on LoginActivity. A reply containing "success":1 means the
 * account already exists. In that case a toast is shown and LoginInputPwdActivity is started for a
 * result, with the login mode and account as extras. Otherwise the error object's code decides
 * between a picker dialog for -6019 and a toast carrying the server's message.
 */
package com.here.business.ui.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.common.Navigator;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResultCallback implements ResultCallback<String> {
	final LoginActivity activity;
	
	LoginResultCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String data, boolean isSuccess) {
		// A null or empty reply does nothing.
		if (data != null && !data.equals("")) {
			try {
				if (data.contains("\"success\":1")){
					Toast.makeText(
							activity,
							activity.getString(R.string.exist_account),
							Toast.LENGTH_SHORT).show();//表示账户已存在，用提示用户登录
					// Request code 11 identifies this launch when its result returns to
					// LoginActivity.
					activity.startActivityForResult(new Intent(activity,//跳转到登录界面         
									LoginInputPwdActivity.class)
									.putExtra("islogin",
											activity.loginMode)
									.putExtra("account",
											activity.account),
							11);
				}else {
					// A reply that is not valid JSON throws JSONException, which is caught below
					// with nothing shown to the user.
					JSONObject jsonObject = new JSONObject(data);
					// error is read as a string and parsed again by JSONUtils; a missing code
					// defaults to 1 and a missing message to an empty string.
					if (jsonObject.has("error") && StringUtils.isNotEmpty(jsonObject.getString("error"))) { 
						int errCode = JSONUtils.getInt(jsonObject.getString("error"), "code", 1);
						String errMsg = JSONUtils.getString(jsonObject.getString("error"), "message", "");
						if (errCode == -6019) {
							Context context = activity;
							activity.showPickerDialog(context);
						} else {
							Navigator.showToast(activity, errMsg);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
