/*
 * Click handler for a contact row's follow button: on click it hands its stored contact to the
 * adapter's followUser, which sends the follow request.
 */
package com.here.business.adapter;

import android.view.View;

import com.here.business.bean.db.DBMobileListinfo;

/**
 * 联系人关注点击事件监听器
 */
class AttentionClickListener implements View.OnClickListener {
	final MobileContactsAdapter adapter;
	private final DBMobileListinfo listinfo;

	AttentionClickListener(MobileContactsAdapter adapter,
			DBMobileListinfo listinfo) {
		this.adapter = adapter;
		this.listinfo = listinfo;
	}

	@Override
	public void onClick(View v) {
		adapter.followUser(this.listinfo);
	}
}
