/*
 * Lists the owner's rows from the local T_FRIENDSRELATIONS table, newest updatetime first, 20 per
 * page, with a keyword search over six columns. initData opens the database, shows the first page,
 * binds listeners and reads the fragment arguments. loadFriends (no keyword) and searchFriends
 * (keyword) share offset, friends and adapter, and refresh and load-more choose between them by
 * keyword. Focus changes, item clicks and text changes are handed to helper listeners that receive
 * this fragment.
 */
package com.here.business.ui.messages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.FriendshipAdapter2;
import com.here.business.bean.db.DBFriendship;
import com.here.business.common.Navigator;
import com.here.business.db.afinal.FinalDb;
import com.here.business.message.IMessage;
import com.here.business.message.MessagePointChat;
import com.here.business.ui.main.BaseListFragment;
import com.here.business.utils.ListUtils;
import com.here.business.utils.StringUtils;
import com.here.business.widget.XListView;

import java.util.List;

/**
 * The fragment has a constructor taking the activity; when the system re-creates it with the
 * no-arg constructor, initData takes activity from the attached one.
 */
@SuppressLint("ValidFragment")
public class ChatMoreRecommendDmContactFragement extends BaseListFragment {

	EditText searchInput;
	InputMethodManager inputManager;
	private Button searchButton;
	private TextView emptyView;
	private FinalDb database;
	FriendshipAdapter2 adapter;
	String keyword;
	private XListView listView;
	private Bundle arguments = null;
	String type = null;
	String subType = null;
	IMessage.RecContact recContact = null;
	public int offset = 0;
	/**
	 * Both strings are built once at construction; baseSql ends with a space so filter clauses can
	 * be appended.
	 */
	public String ownerUid = AppContext.getInstance().getUserId() + "";
	public String baseSql = "SELECT * FROM "
			+ "T_FRIENDSRELATIONS" + " WHERE OWNERID="
			+ ownerUid + " ";
	/**
	 * Holds only the latest page; onLoadMore checks its size on the unfiltered path.
	 */
	private List<DBFriendship> friends = ListUtils.newList();
	FragmentActivity activity;
	boolean fromChat;

	public ChatMoreRecommendDmContactFragement() {
		super();
	}

	public ChatMoreRecommendDmContactFragement(FragmentActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Returns the unfiltered page; for example, offset 40 gives "limit 40,20".
	 */
	final void loadFriends(boolean isLoadMore) {
		String sql = baseSql + " order by updatetime desc" + " limit " + offset
				+ "," + 20;
		this.friends = this.database.findAllByQuery(DBFriendship.class, sql,
				"T_FRIENDSRELATIONS");
		
		// A first page without rows switches to the empty view and hides the list; an empty
		// load-more keeps the rows shown.
		if (this.friends != null && this.friends.size() > 0) {
			showFriends(isLoadMore);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else if (!isLoadMore) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * When the adapter is created here, the same page is then also passed to setFriendships or
	 * addFriendships.
	 */
	private void showFriends(boolean loadMore) {
		if (this.adapter == null) {
			this.adapter = new FriendshipAdapter2(activity, this.friends);
			this.listView.setAdapter(this.adapter);
		}
		if (loadMore) {
			this.adapter.addFriendships(this.friends);
		} else {
			this.adapter.setFriendships(this.friends);
		}
	}

	private void initArguments() {
		inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		searchInput.setHint(R.string.bk_message_dm_recommend_contact_dm);
		searchInput
				.setOnFocusChangeListener(new ChatMoreRecommendDmFocusListener(
						this));
		listView.setOnItemClickListener(new ChatMoreRecommendDmItemClickListener(this));
		arguments = getArguments();
		// The arguments must be set and contain "type" and "subType", since all three are
		// dereferenced.
		type = arguments.getString("type");
		subType = arguments.getString("subType");
		fromChat=arguments.getBoolean("from_chat", false);

		// recContact is set only for the recommend/demaicontact pair; otherwise it stays null.
		if (type.equals("recommend")
				&& subType.equals("demaicontact")) {
			recContact = new MessagePointChat().new MPointChat().recContact;
		}
	}

	private void bindListeners() {
		searchButton.setOnClickListener(this);
		searchInput
				.addTextChangedListener(new ChatMoreRecommendDmSearchWatcher(
						this));
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.bk_message_search_contacts,
				container, false);
		return rootView;
	}

	@Override
	protected void initViews() {
		searchInput = (EditText) rootView.findViewById(R.id.searchbar_et_input);
		searchButton = (Button) rootView.findViewById(R.id.searchbar_bt_search);
		emptyView = (TextView) rootView.findViewById(R.id.bk_comm_empty_view);
		listView = (XListView) rootView.findViewById(R.id.listview);
		listView.setPullRefreshEnable(true); // 设置是否可以下拉刷新
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
	}

	public void searchFriends(boolean isLoadMore) {
		try {
			if (StringUtils.isEmpty(keyword)) {
				Navigator.showToastResource(activity, R.string.bk_search_hint_1);
			} else {
				// 单引号转义，避免拼接的SQL出错
				String escapedKeyword = keyword.replace("'", "''");
				// A row matches when the keyword appears in any one of the six columns.
				StringBuffer queryString = new StringBuffer();
				queryString
						.append(" and (name like '%" + escapedKeyword + "%'")
						.append(" or area like '%" + escapedKeyword + "%'")
						.append(" or post like '%" + escapedKeyword + "%'")
						.append(" or company like '%" + escapedKeyword + "%'")
						.append(" or sequence like '%" + escapedKeyword + "%'")
						.append(" or noteName like '%" + escapedKeyword + "%')");
				// Pages of 20 from offset, ordered like loadFriends.
				String sql = baseSql + queryString.toString()
						+ " order by updatetime desc limit " + offset + ","
						+ 20;
				this.friends = this.database.findAllByQuery(DBFriendship.class,
						sql, "T_FRIENDSRELATIONS");
				
				if (this.friends != null && this.friends.size() > 0) {
					this.showFriends(isLoadMore);
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				} else if (!isLoadMore) {
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			// Any failure is swallowed and the list keeps its rows.
			e.getMessage();
		}
	}

	@Override
	protected void initData() {
		// After re-creation through the no-arg constructor, activity is null, so the attached
		// activity is used.
		if (activity == null) {
			activity = getActivity();
		}
		database = new FinalDb(activity, "demaiThree.db");
		// The first page is loaded before bindListeners and initArguments run.
		loadFriends(false);
		if (!AppContext.getInstance().isNetworkAvailable()) {
			Navigator.showToastResource(activity,
					R.string.bk_network_disconnected);
		}
		
		bindListeners();
		initArguments();
	}

	/**
	 * Restarts paging and empties both the page list and the adapter before a new search.
	 */
	public void resetSearch() {
		this.offset = 0;
		this.friends.clear();
		if (this.adapter != null)
			this.adapter.clear();
	}

	@Override
	public void onRefresh() {
		this.friends.clear();
		this.offset = 0;
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setRefreshTime(activity, "MessageCreateCircleFrushTime");
		if (StringUtils.isEmpty(keyword)) {
			loadFriends(false);
		} else {
			searchFriends(false);
		}
	}

	@Override
	public void onLoadMore() {
		if (StringUtils.isEmpty(keyword)) {
			// The unfiltered list advances only after a full page of 20. Search mode always
			// advances by 20.
			if (this.friends != null && this.friends.size() == 20) {
				this.offset = this.offset + 20;
				loadFriends(true);
				listView.stopLoadMore();
			} else {
				listView.stopLoadMore();
			}
		} else {
			this.offset = this.offset + 20;
			searchFriends(true);
			listView.stopLoadMore();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.searchbar_bt_search:
			this.keyword = searchInput.getText().toString();

			// With empty text only a toast is shown and the current list is kept.
			if (StringUtils.isEmpty(this.keyword)) {
				Navigator.showToastResource(activity,
						R.string.bk_search_hint_1);
			} else {
				this.offset = 0;
				resetSearch();
				searchFriends(false);
			}
			break;
		default:
			break;
		}
	}
}
