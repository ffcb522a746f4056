/*
 * Handles the reply to removing an administrator. The dialog is closed first in either case; on
 * success the member is dropped from the manager view given at construction, otherwise a failure
 * toast is shown.
 */
package com.here.business.ui.group;

import android.widget.Toast;

import com.here.business.ui.main.ResultCallback;
import com.here.business.widget.GroupManagerView;

class RemoveAdminCallback implements ResultCallback<String> {
	final GroupDetailActivity activity;
	private final GroupManagerView managerView;
	private final String memberId;

	RemoveAdminCallback(GroupDetailActivity activity,
			GroupManagerView managerView, String memberId) {
		this.activity = activity;
		this.managerView = managerView;
		this.memberId = memberId;
	}

	@Override
	public void onResult(String result, boolean netError) {
		// 解析删除管理员结果
		activity.dismissProgressDialog();
		if (result == null || result.equals("")
				|| !result.contains("\"success\":1"))
			Toast.makeText(activity.context, "删除管理员失败！", Toast.LENGTH_SHORT).show();
		else {
			managerView.removeManager(memberId);
		}
	}
}
