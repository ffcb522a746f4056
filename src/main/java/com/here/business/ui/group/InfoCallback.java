/*
 * Closes the progress dialog after the group info request and hands any non-empty reply to the
 * activity to bind onto the screen.
 */
package com.here.business.ui.group;

import com.here.business.ui.main.ResultCallback;

class InfoCallback implements ResultCallback<String> {
	final GroupDetailActivity activity;

	InfoCallback(GroupDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result, boolean netError) {
		// 解析群信息
		activity.dismissProgressDialog();
		if (result != null && !result.equals("")) {
			activity.bindGroupInfo(result);
		}
	}
}
