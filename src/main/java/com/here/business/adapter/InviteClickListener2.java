/*
 * Click handler for a friend row's action button. Each click starts a FriendAttentionTask, passing
 * the login user, the friend's friendship record, the button view and the friend, with the share
 * adapter handed to the task.
 */
package com.here.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.db.DBSinaShareFriendsInfo;
import com.here.business.dialog.FriendAttentionTask;

class InviteClickListener2 implements View.OnClickListener {
	final SinaShareFriendsAdapter adapter;
	private final DBSinaShareFriendsInfo friend;
	private final ImageView avatarView;
	private final Context context;

	InviteClickListener2(SinaShareFriendsAdapter adapter, DBSinaShareFriendsInfo friend, ImageView btnShareToFriend, Context context) {
		this.adapter = adapter;
		this.friend = friend;
		this.avatarView = btnShareToFriend;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The four values are packed in this order into one array, and that array is wrapped as
		// the only element of an Object[][], so the task receives a single argument set.
		Object[] p = new Object[] { AppContext.getInstance()
				.getLoginUser(), friend.getDBFriendship(),
				avatarView, friend };

		// The context is cast to Activity, so this listener needs an Activity context or the click
		// throws ClassCastException.
		new FriendAttentionTask((Activity) context,
				R.string.base_volly_get_frined,
				R.string.base_volly_get_frined_ok, adapter).execute(new Object[][] { p });
	}
}
