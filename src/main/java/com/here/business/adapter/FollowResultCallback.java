/*
 * Handles the server reply to a follow request for one friend. On a reply containing "success":1,
 * it sets attention to 2 in the local friendship table and sets the new-friend row's relation to
 * 0, both in the database and on the held object. It then refreshes the adapter so the row shows
 * the followed status. Any other reply shows the server's error message as a toast.
 */
package com.here.business.adapter;

import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBNewFriends;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.UIUtils;

import java.util.List;

class FollowResultCallback implements ResultCallback<String> {
	final FriendListAdapter owner;
	private final DBNewFriends friend;

	FollowResultCallback(FriendListAdapter owner, DBNewFriends friend) {
		this.owner = owner;
		this.friend = friend;
	}

	@Override
	public void onResult(String json, boolean netOk) {
		// {"success":1}
		if (json != null && json.contains("\"success\":1")) {
			String query = "SELECT * FROM T_FRIENDSRELATIONS WHERE ownerId="
					+ BaseActivity.deviceId + " and uid=" + friend.getUid();

			List<DBFriendship> friendlist = owner.database.findAllByQuery(
					DBFriendship.class, query, "T_FRIENDSRELATIONS");

			// 更新缓存数据
			if (friendlist != null && friendlist.size() > 0) {

				// Only the first matching friendship row is updated.
				DBFriendship dbFriendship = friendlist.get(0);
				dbFriendship.setAttention("2");
				String updateFriendshipSql = "UPDATE T_FRIENDSRELATIONS SET attention = 2"
						+ " WHERE rowId =" + dbFriendship.getRowId();
				owner.database.execSql(updateFriendshipSql);

			}

			String sql = "UPDATE T_NEWFRIENDS SET relation = 0" + " WHERE rowId=" + friend.getRowId();
			owner.database.execSql(sql);

			// 直接设置数据
			friend.setRelation(0);
			owner.notifyDataSetChanged();

			UIUtils.showToast("关注成功");
		} else {
			// Reads the "error" member as a string, then its "message", passing a default text for
			// when no message is found.
			String ret = JSONUtils.getString(json, "error", "");
			UIUtils.showToast(JSONUtils.getString(ret, "message", "关注失败"));
		}
	}

}
