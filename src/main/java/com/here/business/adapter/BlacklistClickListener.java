/*
 * Click handler for the remove-from-blacklist button: it takes the row's GaoUsersItem from the
 * view tag and asks the adapter to delete it.
 */
package com.here.business.adapter;

import android.view.View;

import com.here.business.bean.GaoUsersBean;

class BlacklistClickListener implements View.OnClickListener {
	final UserListAdapter2 adapter;

	BlacklistClickListener(UserListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		GaoUsersBean.GaoUsersItem item = (GaoUsersBean.GaoUsersItem) v
				.getTag();
		// A missing tag or a uid of zero or less makes the click do nothing.
		if (item != null && item.uid > 0) {
			adapter.deleteFromBlacklist(item);
		}
	}
}
