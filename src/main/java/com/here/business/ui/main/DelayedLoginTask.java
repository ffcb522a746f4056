/*
 * Progress task that waits one second on the background thread and then shows the
 * connection-failure toast. The "succ" string it produces reaches showMessage, but showMessage
 * does not read it.
 */
package com.here.business.ui.main;

import android.app.Activity;

import com.here.business.R;
import com.here.business.common.Navigator;
import com.here.business.dialog.ProgressTask;
import com.here.business.utils.ThreadUtils;

import java.util.Arrays;

public class DelayedLoginTask extends ProgressTask {
	final LoginActivity activity7;

	public DelayedLoginTask(LoginActivity activity, Activity activity2,
			int dialogMessage, int errorMessage) {
		super(activity2, dialogMessage, errorMessage);
		this.activity7 = activity;

	}

	public String delayLogin(String... paramsVarargs) {
		ThreadUtils.sleep(1000);
		return "succ";
	}

	@Override
	public void onSuccess(Object result) {
		showMessage((String) result);
	}

	public void showMessage(String result) {
		// activity here is the field inherited from ProgressTask, not activity7.
		Navigator.showToastResource(activity, R.string.app_connect_fail);
	}

	@Override
	public Object doInBackground(Object... params) {
		// Copies the Object varargs into a String array for delayLogin; Arrays.copyOf throws
		// ArrayStoreException if any element is not a String.
		return delayLogin(Arrays.copyOf(params, params.length, String[].class));

	}
}
