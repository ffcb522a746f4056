/*
 * Binds new-friend entries to rows that show an avatar, name, tips and a follow button, and sends
 * follow requests for them. getView chooses between the button and a followed status from each
 * friend's relation code and attaches per-row listeners. The follow listener calls followUser,
 * which posts the request through the host BaseActivity. FollowResultCallback then updates the
 * database held here and the friend object before calling notifyDataSetChanged. The context and
 * database fields are package-private so those helper classes can reach them.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.bean.db.DBNewFriends;
import com.here.business.avatar.FaceUrls;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.ImageLoadHelper;

import java.util.HashMap;
import java.util.List;

public class FriendListAdapter extends BaseAdapter {
	/**
	 * Reassigned on every getView call, so it refers to the holder of the row bound last.
	 */
	private FriendViewHolder holder;
	Context context;
	private List<DBNewFriends> friends;
	private BaseActivity activity;
	FinalDb database;

	public FriendListAdapter(Context context, List<DBNewFriends> friends,
			BaseActivity activity) {
		this.context = context;
		this.friends = friends;
		this.activity = activity;
		// Opens the local database that FollowResultCallback queries and updates.
		database = new FinalDb(context, "demaiThree.db");
	}

	/**
	 * Replaces the backing list and redraws; the list is kept by reference.
	 */
	public void setFriends(List<DBNewFriends> friends) {
		this.friends = friends;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DBNewFriends friend = friends.get(position);
		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// saved in the tag.
		if (convertView == null) {
			holder = new FriendViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.invite_friend_list_apply_item, null);
			holder.followButton = (Button) convertView
					.findViewById(R.id.friend_item_follow_button);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.friend_item_name);
			holder.tipsText = (TextView) convertView
					.findViewById(R.id.friend_item_tips);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.friend_item_avatar);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.friend_item_status);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}

		holder.followButton.setText(context.getResources().getString(
				R.string.follow_tips));
		// Relation -2 or 1 shows the follow button, and 0 or 2 shows the followed status; any
		// other code leaves both views as the recycled row had them. After a successful follow the
		// callback sets relation 0, so the next bind hides the button.
		switch (friend.getRelation()) {
		case -2:
		case 1:
			holder.followButton.setVisibility(View.VISIBLE);
			holder.statusText.setVisibility(View.GONE);
			break;
		case 0:
		case 2:
			holder.followButton.setVisibility(View.GONE);
			holder.statusText.setText(context.getResources().getString(
					R.string.follow_success));
			holder.statusText.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		ImageLoadHelper.displayImage(
				FaceUrls.getFaceUrlInFolder("" + friend.getUid(),
						"s"), holder.avatar);
		holder.nameText.setText(friend.getName());
		holder.tipsText.setText(friend.getTips());

		// New listeners are made on each bind so that a recycled row acts on the friend it now
		// shows.
		holder.avatar.setOnClickListener(new AvatarClickListener2(this, friend));
		holder.followButton.setOnClickListener(new FollowButtonListener(this, friend));
		return convertView;
	}

	/**
	 * Builds the follow request: from is 1, the login user's token and uid identify the caller,
	 * client_info comes from RequestVo, and target is the friend's uid.
	 */
	void followUser(DBNewFriends friend) {
		RequestVo vo = new RequestVo();
		// Assigns the static RequestVo.context, which every RequestVo shares.
		RequestVo.context = context;
		vo.requestUrl = "http://api.social.example/attention";

		HashMap<String, Object> params = new HashMap<String, Object>();

		params.put("from", 1);
		params.put("apptoken", AppContext.getInstance().getLoginUser()
				.getToken());
		params.put("uid", AppContext.getInstance().getLoginUser().getUid());
		params.put("client_info", RequestVo.getClientInfo());
		params.put("target", friend.getUid());

		vo.requestDataMap = params;

		// The reply goes to FollowResultCallback, which updates this friend and this adapter.
		activity.requestAsync(vo, new FollowResultCallback(this, friend));
	}

}
