/*
 * Handles the reply to saving the invite setting. A reply lacking "success":1 shows a failure
 * toast. Otherwise the chosen privilege goes back to the caller as the "privilege" extra with
 * RESULT_OK, and the screen closes.
 */
package com.here.business.ui.group;

import android.widget.Toast;

import com.here.business.ui.main.ResultCallback;

class InviteSettingCallback implements ResultCallback<String> {
	final GroupInviteSettingActivity activity;

	InviteSettingCallback(GroupInviteSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result, boolean netError) {
		// 解析修改结果
		activity.dismissProgressDialog();
		if (result == null || result.equals("")
				|| !result.contains("\"success\":1"))
			Toast.makeText(activity.context, "修改失败！", Toast.LENGTH_SHORT).show();
		else {
			activity.setResult(GroupInviteSettingActivity.RESULT_OK, activity.getIntent().putExtra("privilege", activity.privilege));
			activity.finish();
		}
	}
}
