/*
 * Parses the reply to an enter-group request and, on success, opens the group chat with the
 * returned id and name, then closes this screen.
 */
package com.here.business.ui.group;

import android.content.Intent;

import com.here.business.ui.main.ResultCallback;
import com.here.business.ui.messages.CircleChatActivity;
import com.here.business.utils.JsonUtils;

class EnterGroupCallback implements ResultCallback<String> {
	final GroupFaceCreateActivity activity;

	EnterGroupCallback(GroupFaceCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result, boolean netError) {
		// 解析进群返回结果
		activity.dismissProgressDialog();
		// Only the dialog is closed when the reply is null, parses to null, or has a success field
		// other than 1.
		if (result != null) {
			GroupFaceCreateActivity.EnterGroup enterGroup = JsonUtils.fromJson(result,
					GroupFaceCreateActivity.EnterGroup.class);
			if (enterGroup != null && enterGroup.success == 1) {
				activity.startActivity(new Intent(activity.getApplicationContext(),
						CircleChatActivity.class)
						.putExtra("cid", enterGroup.gid)
						.putExtra("cname", enterGroup.name));
				activity.finish();
			}
		}
	}
}
