/*
 * Handles the server reply to a group avatar upload: it closes the progress dialog first, then
 * shows a success or error toast depending on whether the reply contains "success":1.
 */
package com.here.business.ui.group;

import android.widget.Toast;

import com.here.business.R;
import com.here.business.ui.main.ResultCallback;

class AvatarCallback implements ResultCallback<String> {
	final GroupDetailActivity activity;

	AvatarCallback(GroupDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result, boolean netError) {
		// 头像上传处理结果
		activity.dismissProgressDialog();
		// A null or empty reply shows no toast at all; only the dialog is closed.
		if (result != null && !result.equals("")) {
			if (result.contains("\"success\":1")) {
				Toast.makeText(activity, "设置群头像成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity,
						activity.getString(R.string.member_add_error),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
