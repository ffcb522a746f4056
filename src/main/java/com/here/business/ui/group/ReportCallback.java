/*
 * Handles the reply to a report submission. On success it confirms and closes the screen; a null,
 * empty or unsuccessful reply shows a failure toast and leaves the screen open.
 */
package com.here.business.ui.group;

import android.widget.Toast;

import com.here.business.ui.main.ResultCallback;

class ReportCallback implements ResultCallback<String> {
	final GroupModifyActivity activity;

	ReportCallback(GroupModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result, boolean netError) {
		// 解析举报返回结果
		activity.dismissProgressDialog();
		if (result == null || result.equals("")
				|| !result.contains("\"success\":1"))
			Toast.makeText(activity.context, "提交举报失败！", Toast.LENGTH_SHORT).show();
		else {
			Toast.makeText(activity.context, "举报成功！", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
