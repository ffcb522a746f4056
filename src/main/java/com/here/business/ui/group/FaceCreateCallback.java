/*
 * Handles each reply of the repeating group search: while joined is false it closes the dialog and
 * shows the joined state, then any reply text is parsed.
 */
package com.here.business.ui.group;

import com.here.business.ui.main.ResultCallback;

class FaceCreateCallback implements ResultCallback<String> {
	final GroupFaceCreateActivity activity;

	FaceCreateCallback(GroupFaceCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result, boolean netError) {
		// 解析群列表
		if (!activity.joined) {// 没加入就设置
			activity.dismissProgressDialog();
			activity.showJoinedState();
		}
		if (result != null) {
			activity.parseSearchResult(result);
		}
		// Rescheduled even after a null reply, so polling continues until the runnable is removed
		// from the handler.
		activity.handler.postDelayed(activity.searchRunnable, 2000L);
	}
}
