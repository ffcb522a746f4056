/*
 * Closes the progress dialog after a share request and shows a success toast only when the reply
 * contains "success":1. Null, empty or other replies show the failure toast.
 */
package com.here.business.ui.group;

import android.widget.Toast;

import com.here.business.ui.main.ResultCallback;

class ShareCallback implements ResultCallback<String> {
	final GroupDetailActivity activity;

	ShareCallback(GroupDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result, boolean netError) {
		activity.dismissProgressDialog();
		if (result == null || result.equals("")
				|| !result.contains("\"success\":1")) {
			Toast.makeText(activity.context, "分享失败！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.context, "分享成功！", Toast.LENGTH_SHORT).show();
		}
	}
}
