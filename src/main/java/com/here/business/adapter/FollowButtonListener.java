/*
 * Click handler for a row's follow button that passes the row's friend to
 * FriendListAdapter.followUser, which sends the follow request.
 */
package com.here.business.adapter;

import android.view.View;

import com.here.business.bean.db.DBNewFriends;

class FollowButtonListener implements View.OnClickListener {
	final FriendListAdapter owner;
	private final DBNewFriends friend;

	FollowButtonListener(FriendListAdapter owner, DBNewFriends friend) {
		this.owner = owner;
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		owner.followUser(friend);
	}

}
