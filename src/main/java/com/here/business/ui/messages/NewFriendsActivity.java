/*
 * Shows the friend requests stored locally for the current user and asks the server for new ones.
 * initData binds the views, opens the local database, attaches the adapter over an empty list and
 * runs loadNewFriends. initListener sends an asynchronous request whose response is handled by
 * NewFriendsResponseCallback. The list is read from the database again on every resume. On
 * destroy, the stored rows with relation 0 or 2 are deleted.
 */
package com.here.business.ui.messages;

import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.FriendListAdapter;
import com.here.business.bean.NewFriends;
import com.here.business.bean.RequestVo;
import com.here.business.bean.db.DBNewFriends;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.ActivityViewHelper;
import com.here.business.widget.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新的小伙伴Activity
 */
public class NewFriendsActivity extends BaseActivity {

	private final String tag = "NewFriendsActivity";
	private SwipeMenuListView listView;
	private LinearLayout emptyLayout;
	private TextView emptyText;
	NewFriends newFriendsList;
	private FriendListAdapter adapter;
	FinalDb database;
	/**
	 * Replaced by each database read in loadNewFriends; it starts empty so the adapter can be
	 * built before the first query.
	 */
	private List<DBNewFriends> newFriends = new ArrayList<DBNewFriends>();

	final void loadNewFriends() {

		// Rows are keyed by deviceId as owner and read newest first.
		String sql = "SELECT * FROM T_NEWFRIENDS WHERE ownerId=" + deviceId
				+ " ORDER BY time DESC";
		newFriends = database.findAllByQuery(DBNewFriends.class, sql,
				"T_NEWFRIENDS");
		// When there are rows, the adapter gets them and the list is shown. A null or empty result
		// hides the list and shows the empty text, while the adapter keeps whatever it held
		// before.
		if (newFriends != null && newFriends.size() > 0) {
			adapter.setFriends(newFriends);
			listView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 删除一行请求
	 * 
	 * @param position
	 */
	void deleteFriend(int position) {
		// The row is taken from newFriendsList.data, not from newFriends, so position must index
		// into that list.
		DBNewFriends friends = newFriendsList.data.get(position);
		List<DBNewFriends> all = database.findByWhereValues(new String[] {
				"ownerId", "uid" }, new String[] { deviceId,
				friends.getUid() + "" }, DBNewFriends.class, "T_NEWFRIENDS",
				null, null);
		// Deletes by owner and uid only after a lookup finds a matching row. The screen is not
		// reloaded here.
		if (all != null && all.size() > 0) {
			String sql = "delete from T_NEWFRIENDS where ownerId ="
					+ deviceId + " and uid =" + friends.getUid();
			database.execSql(sql);
		}
	}

	/**
	 * 清理不是来自好友的残留请求
	 */
	private void clearStaleRequests() {
		// Runs from onDestroy, so these rows stay visible while the screen is open and are gone
		// the next time it loads.
		String sql = "DELETE from T_NEWFRIENDS WHERE ownerId="
				+ deviceId + " and (relation=0 or relation=2)";
		database.execSql(sql);
	}

	@Override
	protected void initView() {
		// Window features must be requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_newfriends);
	}

	@Override
	protected void initData() {
		listView = (SwipeMenuListView) findViewById(R.id.new_friend_list);
		emptyLayout = (LinearLayout) findViewById(R.id.new_friend_empty);
		emptyLayout.setOnClickListener(new OpenActionClickListener(this));
		emptyText = (TextView) findViewById(R.id.new_friend_empty_button);
		// 提示
		ActivityViewHelper.showTip(this, R.string.new_friend_tip);
		findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.back_btn).setOnClickListener(
				new NewFriendsBackClickListener(this));

		database = new FinalDb(this, "demaiThree.db");
		adapter = new FriendListAdapter(this, newFriends, this);
		listView.setAdapter(adapter);

		loadNewFriends();
	}

	@Override
	protected void initListener() {
		RequestVo requestvo = new RequestVo();
		// activity is a static field, so this assignment applies to every RequestVo, not only this
		// one.
		RequestVo.activity = this;
		requestvo.url = "http://feed.service.example/user/newIncoming";
		HashMap<String, Object> params = new HashMap<String, Object>();
		// deviceName is sent as the app token and deviceId as the user id, the same ids used as
		// owner in the local queries.
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		params.put("client_info", RequestVo.getClientInfo());
		requestvo.params = params;
		requestAsync(requestvo, new NewFriendsResponseCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearStaleRequests(); // 不显示来自非好友的请求
	}
	@Override
	protected void onResume() {
		// Reloading on each resume picks up rows that were changed while another screen was on
		// top.
		loadNewFriends(); // 加载新的朋友
		super.onResume();
	}
}
