/*
 * Lists the user's contacts from a local relations table in pages of 20, newest updatetime first,
 * with a keyword search over name, area, post, company, sequence and noteName. initHeader reads
 * the type, subType and from_chat extras and fills one payload field: a growth dynamic, a contact
 * card, a group share or a forwarded chat. These fields are for RecMoreContactsItemClickListener.
 * friends holds the last page read, while searchResults collects every page of the current search
 * and decides whether the empty view shows.
 */
package com.here.business.ui.messages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.FriendshipAdapter2;
import com.here.business.bean.CircleShare;
import com.here.business.bean.PublicEntityComponent;
import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBFriendship;
import com.here.business.common.CpuThreadPool;
import com.here.business.common.Navigator;
import com.here.business.db.afinal.FinalDb;
import com.here.business.message.IMessage;
import com.here.business.message.MessagePointChat;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.ListUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;
import com.here.business.widget.XListView;
import com.here.business.widget.XListViewListener;

import java.util.List;

public class RecMoreContactsActivity extends BaseActivity implements View.OnClickListener, XListViewListener {
	// 搜索内容
	String keyword;
	public int offset = 0;
	// 数据部分
	List<DBFriendship> friends = ListUtils.newArrayList();
	/**
	 * Built once from the logged-in user id when the activity is constructed.
	 */
	public String myUid = new StringBuilder(String.valueOf(AppContext.getInstance().getUserId())).toString();
	/**
	 * Every list and search query starts from this text; the owner id is inserted unquoted, so it
	 * must be numeric.
	 */
	public String friendsQuery = "SELECT * FROM T_FRIENDSRELATIONS WHERE OWNERID=" + myUid + " ";
	private FinalDb database;

	// 公共部分
	private RelativeLayout backLayout = null;
	private Button searchButton;
	EditText searchEdit;
	View emptyView;

	// header部分

	private ImageView headerIcon;
	private TextView titleView;
	private TextView subtitleView;

	// 联系人部分

	private XListView listView;
	private FriendshipAdapter2 friendAdapter;
	InputMethodManager inputMethodManager;

	/**
	 * Runs TopicRecommendTask on the CpuThreadPool, keeping the work off the UI thread.
	 */
	void sendDynamicInBackground(final PublicEntityComponent.UsersDynamicDeltails dynamicDetails, final String type) {
		CpuThreadPool.getInstance().execute(new TopicRecommendTask(this, dynamicDetails, type));
	}

	/**
	 * Replaces friends with the page at the current offset. The adapter changes only when rows
	 * came back, so an empty page leaves the list as it was.
	 */
	void loadFriends(final boolean loadmore) {

		String query = friendsQuery;
		query += " order by updatetime desc limit " + offset + ","
				+ 20;
		friends = database.findAllBySql(DBFriendship.class, query, "T_FRIENDSRELATIONS");

		if (friends != null && friends.size() > 0) {
			updateFriendAdapter(loadmore);
		}
	}

	/**
	 * Creates and attaches the adapter on first use; after that, loadmore appends the page and
	 * false replaces all rows.
	 */
	private void updateFriendAdapter(final boolean loadmore) {
		if (friendAdapter == null) {
			friendAdapter = new FriendshipAdapter2(context, friends);
			listView.setAdapter(friendAdapter);
		}
		if (loadmore) {
			friendAdapter.addFriendships(friends);
		} else {
			friendAdapter.setFriendships(friends);
		}
	}

	PublicEntityComponent.UsersDynamicDeltails dynamicDetails = null;
	IMessage.RecContact recContact = null;
	CircleShare circleShare = null;
	DBChat chat = null;
	String type = null;
	String subType = null;
	boolean fromChat;

	private void initHeader() {
		headerIcon.setImageResource(R.drawable.group_mig);
		titleView.setText(R.string.groupchat);
		subtitleView.setText(R.string.rec_contact);
		searchEdit.setHint(R.string.rec_more_word);
		listView.setOnItemClickListener(new RecMoreContactsItemClickListener(this));
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		subType = intent.getStringExtra("subType");
		fromChat = intent.getBooleanExtra("from_chat",false);
		// The type extra is required, since a null would throw here; under "recommend", subType is
		// required too.
		if (type.equals("recommend")) {
			if (subType.equals("demai-growth")) {
				dynamicDetails = (PublicEntityComponent.UsersDynamicDeltails) intent.getSerializableExtra("entity");
			}
			if (subType.equals("demaicontact")) {

				if (!fromChat) {
					recContact = (IMessage.RecContact) intent.getSerializableExtra("entity");
				} else {
					// When opened from a chat, the contact card comes from a new MPointChat
					// instance instead of the intent.
					MessagePointChat message = new MessagePointChat();
					recContact = message.new MPointChat().recContact;
				}
			}
			if (subType.equals("demai-group")) {
				circleShare = (CircleShare) intent.getSerializableExtra("entity");
			}
			if (subType.equals("redirect") && fromChat) {
				chat = (DBChat) intent.getSerializableExtra("entity");
			}
		} else if(fromChat){
			chat = (DBChat) intent.getSerializableExtra("entity");
		}

	}

	private void showHeader() {
		headerIcon.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		// Focus, key and text handling live in separate listener classes that hold this activity.
		searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this));

		searchEdit.setOnKeyListener(new SearchKeyListener2(this));
		searchEdit.addTextChangedListener(new RecMoreContactsWatcher(this));
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_rec_more_circle);
	}

	@Override
	protected void initData() {
		backLayout = (RelativeLayout) findViewById(R.id.service_header_layout);
		headerIcon = (ImageView) findViewById(R.id.service_header_left_img);
		titleView = (TextView) findViewById(R.id.service_header_title);
		subtitleView = (TextView) findViewById(R.id.service_header_subtitle);
		emptyView = findViewById(R.id.empty_view);

		listView = (XListView) findViewById(R.id.lvMsgList);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
		searchEdit = (EditText) findViewById(R.id.service_search_input);
		// The field cannot be focused by touch until the service_search_input case in onClick
		// enables it.
		searchEdit.setFocusableInTouchMode(false);
		searchButton = (Button) findViewById(R.id.serachbox_loction);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}


	@Override
	protected void initListener() {
		database = new FinalDb(this, "demaiThree.db");
		// The database has to be opened on the line before, because loadFriends queries it right
		// away.
		loadFriends(false);
	}

	
	/**
	 * Clears the page and offset, then reloads either the plain list or the current search,
	 * depending on keyword.
	 */
	@Override
	public void onRefresh() {
		friends.clear();
		offset = 0;
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setRefreshTime(context,"MessageCreateCircleFrushTime");
		if (StringUtils.isEmpty(keyword)) {
			loadFriends(false);
		} else {
			searchFriends(false);
		}

	}

	@Override
	public void onLoadMore() {

		if (StringUtils.isEmpty(keyword)) {
			// While browsing, another page is loaded only when the last page was full: 20 rows go
			// on to offset 20, and anything else stops. The search branch has no such check.
			if (friends == null || friends.size() != 20) {
				listView.stopLoadMore();
				return;
			}
			offset += 20;
			loadFriends(true);
		} else {
			offset += 20;
			searchFriends(true);
		}
		listView.stopLoadMore();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_search_input:
			searchEdit.setFocusable(true);
			searchEdit.setFocusableInTouchMode(true);
			searchEdit.requestFocus();			
			break;
		case R.id.service_header_layout:
			Navigator.finishActivity((Activity) context);
			break;
		case R.id.serachbox_loction:
			// Starts a new search from offset 0 with the current text.
			keyword = searchEdit.getText().toString();
			offset = 0;
			friends.clear();
			searchFriends(false);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!appContext.isNetworkAvailable()) {
			Navigator.showToastResource(this, R.string.is_not_network);
		}
		showHeader();
		bindListeners();
		initHeader();
	}

	/**
	 * Resets paging and empties both the list and the adapter without running a query.
	 */
	public void resetFriends(){
		offset = 0;
		if(friends !=null){
			friends.clear();
		}else{
			friends = ListUtils.newArrayList();
		}
		if(friendAdapter!=null){
			friendAdapter.clear();
		}
	}
	/**
	 * Collects every page of the current search; its size controls the empty view.
	 */
	List<DBFriendship> searchResults = ListUtils.newArrayList();
	public void searchFriends(boolean loadmore) {
		try {
			// An empty keyword shows a toast and runs no query.
			if (StringUtils.isEmpty(keyword)) {
				Navigator.showToastResource(this, R.string.string_input_null);
			} else {
				// single quotes are doubled so the keyword stays inside the SQL string literal
				String escapedKeyword = String.valueOf(keyword).replace("'", "''");
				// The six LIKE tests are ORed inside one group, which is ANDed to the owner
				// filter. For example, "li" gives " and (name like '%li%' or area like '%li%' ...
				// or noteName like '%li%')".
				String sqlSelection = new StringBuffer().append(" and (name like '%" + escapedKeyword + "%'").append(
						" or area like '%" + escapedKeyword + "%'").append(
						" or post like '%" + escapedKeyword + "%'").append(
						" or company like '%" + escapedKeyword + "%'").append(
						" or sequence like '%" + escapedKeyword + "%'").append(
						" or noteName like '%" + escapedKeyword + "%')").toString();
				String query = friendsQuery;
				query += sqlSelection;
				query += " order by updatetime desc limit " + offset + ","
						+ 20;
				friends = database.findAllBySql(DBFriendship.class, query, "T_FRIENDSRELATIONS");
				// A new search (loadmore false) clears earlier results before adding rows;
				// load-more keeps them.
				if (!loadmore && searchResults != null) {
					searchResults.clear();
				}
				if (friends != null && friends.size() > 0) {
					searchResults.addAll(friends);
					updateFriendAdapter(loadmore);
				}
				if (searchResults.size() > 0) {
					UIUtils.setVisible(emptyView,false);
				} else {
					UIUtils.setVisible(emptyView,true);
				}
			}

		} catch (Exception e) {
			Logger.debugWithTag("RecMoreContactsActivity", e.getMessage());
		}

	}

	
}
