/*
 * Row click handler for the share-friends list: a friend whose uid is the string "0" starts a
 * Weibo share, and any other uid opens that user's card.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.View;

import com.here.business.bean.db.DBSinaShareFriendsInfo;
import com.here.business.common.Navigator;

class FriendClickListener3 implements View.OnClickListener {
	private final DBSinaShareFriendsInfo friend;
	private final Context context;

	FriendClickListener3(DBSinaShareFriendsInfo friend, Context context) {
		this.friend = friend;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Comparing from the literal side sends a null uid to openSuperCard instead of throwing
		// here.
		if ("0".equals(friend.uid)) {
			SinaShareFriendsAdapter.shareToWeibo(context, friend.weiboname);
		} else {
			Navigator.openSuperCard(context, friend.uid);
		}
	}
}
