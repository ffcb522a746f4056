/*
 * Click handler for a friend row's avatar that opens that friend's super card through Navigator,
 * using the owning adapter's context, the uid as a string and the fixed value 14.
 */
package com.here.business.adapter;

import android.view.View;

import com.here.business.bean.db.DBNewFriends;
import com.here.business.common.Navigator;

class AvatarClickListener2 implements View.OnClickListener {
	final FriendListAdapter owner;
	private final DBNewFriends friend;

	AvatarClickListener2(FriendListAdapter owner, DBNewFriends friend) {
		this.owner = owner;
		this.friend = friend;
	}

	@Override
	public void onClick(View view) {
		Navigator.openSuperCardFrom(owner.context, friend.getUid()+"", 14);
	}

}
