/*
 * Opens the one-to-one chat screen for one friend row: on click it starts an activity from the
 * adapter's context, passing the friend's uid as an int and the friend's name.
 */
package com.here.business.adapter;

import android.content.Intent;
import android.view.View;

import com.here.business.bean.db.DBFriendship;
import com.here.business.ui.messages.PointChatActivity;

/**
 * 切换到与好友聊天的点击事件监听器
 */
class FriendClickListener2 implements View.OnClickListener {
	final MixedListAdapter adapter;
	private final DBFriendship friendship;

	FriendClickListener2(MixedListAdapter adapter, DBFriendship friendship) {
		this.adapter = adapter;
		this.friendship = friendship;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, PointChatActivity.class);
		// parseInt throws NumberFormatException if the uid is not a plain integer string.
		intent.putExtra("uid", Integer.parseInt(friendship.getUid()));
		intent.putExtra("name", friendship.getName());
		adapter.context.startActivity(intent);
	}
}
