/*
 * Waits one second on the background side of a ProgressTask and then shows the login-success
 * toast. doInBackground converts the params to Strings and calls waitOneSecond, whose fixed "succ"
 * result reaches onSuccess and then showLoginSuccess.
 */
package com.here.business.ui.main;

import android.app.Activity;

import com.here.business.R;
import com.here.business.common.Navigator;
import com.here.business.dialog.ProgressTask;
import com.here.business.utils.ThreadUtils;

import java.util.Arrays;

/**登录成功标题文字显示任务*/
public class LoginSuccessToastTask extends ProgressTask {
	final LoginInputPwdActivity activity5;

	public LoginSuccessToastTask(LoginInputPwdActivity activity5, Activity activity, int msgId, int resultCode){
		super(activity, msgId, resultCode);
		this.activity5 = activity5;
	}
	
	@Override
	public Object doInBackground(Object... params) {
		// Copies the Object params into a String array; a non-String param makes the copy throw.
		return waitOneSecond(Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	public void onSuccess(Object result) {
		showLoginSuccess((String) result);
	}
	
	public String waitOneSecond(String... params) {
		// The one-second sleep is what delays the toast; the returned text is never examined.
		ThreadUtils.sleep(1000L);
		return "succ";
	}
	
	/**显示登录成功*/
	public void showLoginSuccess(String result){
		// Uses the activity field, not activity5.
		Navigator.showToastResource(activity, R.string.login_success_title_text);
	}
}
