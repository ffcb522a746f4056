/*
 * Handles the reply to a group field edit. On success the edited content goes back to the caller
 * as the "content" extra with RESULT_OK and the screen closes; any other reply shows a failure
 * toast and leaves the screen open.
 */
package com.here.business.ui.group;

import android.widget.Toast;

import com.here.business.ui.main.ResultCallback;

class ModifyCallback implements ResultCallback<String> {
	final GroupModifyActivity activity;

	ModifyCallback(GroupModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result, boolean netError) {
		// 解析修改返回结果
		activity.dismissProgressDialog();
		if (result == null || result.equals("")
				|| !result.contains("\"success\":1"))
			Toast.makeText(activity.context, "修改失败！", Toast.LENGTH_SHORT).show();
		else {
			activity.setResult(GroupModifyActivity.RESULT_OK, activity.getIntent().putExtra("content", activity.content));
			activity.finish();
		}
	}
}
