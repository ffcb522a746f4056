/*
 * Handles the server reply to a follow request for one contact. On success it moves the contact's
 * follow type, stores it through FriendDbUpdater, updates the in-memory contact and redraws the
 * adapter. Any other reply shows the server's error message or a default failure toast.
 */
package com.here.business.adapter;

import com.here.business.bean.db.DBMobileListinfo;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.FriendDbUpdater;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.UIUtils;

class FollowCallback implements ResultCallback<String> {
	final MobileContactsAdapter adapter;
	private final DBMobileListinfo listinfo;

	FollowCallback(MobileContactsAdapter adapter, DBMobileListinfo listinfo) {
		this.adapter = adapter;
		this.listinfo = listinfo;
	}

	@Override
	public void onResult(String data, boolean hasError) {
		// Success is detected by a substring match on the raw JSON text, so a null reply falls
		// into the error branch.
		if (data != null && data.contains("\"success\":1")) {
			String newFollowType = "0";
			// Type "1" becomes "2", and any other type, for example "-2", becomes "0"; getType()
			// must not return null here.
			if (listinfo.getType().equals("1")) {
				newFollowType = "2";
			} else {
				newFollowType = "0";
			}
			FriendDbUpdater.updateFriendStatus(listinfo.getUid(),
					newFollowType);
			listinfo.setType(newFollowType);
			adapter.notifyDataSetChanged();
			UIUtils.showToast("关注成功");
		} else {
			// The error field is read as a JSON string and then parsed again for its message, with
			// a default text as fallback.
			String errors = JSONUtils.getString(data, "error", "");
			UIUtils.showToast(JSONUtils.getString(errors, "message", "关注失败"));
		}
	}
}
