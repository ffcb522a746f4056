/*
 * Handles the reply to an invite-friends request sent by SelectContactActivity. A reply containing
 * "success":1 returns RESULT_OK with the launch intent and closes the picker. Any other reply,
 * including null or empty, shows a failure toast.
 */
package com.here.business.ui.group;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.here.business.ui.main.ResultCallback;

/**
 * 邀请好友加入
 */
class InviteCallback implements ResultCallback<String> {
	
	final SelectContactActivity activity;
	InviteCallback(SelectContactActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(String result, boolean isFileResult) {
		activity.dismissProgressDialog();
		if (!TextUtils.isEmpty(result)
				&& result.contains("\"success\":1")) {
			activity.setResult(Activity.RESULT_OK, activity.getIntent());
			activity.finish();
		} else {
			Toast.makeText(activity.context, "邀请失败！", Toast.LENGTH_SHORT)
					.show();
		}
	}

}
