/*
 * Handles the server reply to a remove-from-blacklist request: on success the item is dropped from
 * both the adapter's gaoUsers and mergedItems lists, and the list is redrawn.
 */
package com.here.business.adapter;

import com.here.business.bean.GaoUsersBean;
import com.here.business.ui.main.ResultCallback;

class BlacklistCallback implements ResultCallback<String> {
	final UserListAdapter2 adapter;
	private final GaoUsersBean.GaoUsersItem item;

	BlacklistCallback(UserListAdapter2 adapter,
			GaoUsersBean.GaoUsersItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onResult(String result, boolean targetChanged) {
		// Success is read from the raw text containing "success":1; a null or any other reply
		// leaves the list unchanged.
		if (result != null && result.contains("\"success\":1")) {
			adapter.gaoUsers.remove(item);
			adapter.mergedItems.remove(item);
			adapter.notifyDataSetChanged();
		}
	}
}
