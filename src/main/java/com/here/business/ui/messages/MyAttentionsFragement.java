/*
 * Shows the logged-in user's contacts from the local relations table in a pull-to-refresh list,
 * with a header of shortcut entries above the rows and three filter tabs, at most one of which is
 * selected at a time. initData opens the local database and loads the first page. onRefresh,
 * onLoadMore and tab taps all go through loadFriends, which builds a paged SQL query from
 * filterType and offset and passes the rows to refreshAdapter. The adapter is created on the first
 * load and is afterwards either appended to or replaced. offset and filterType are the shared
 * state, and every refresh or filter change resets offset to 0 before loading.
 */
package com.here.business.ui.messages;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.MessageMyAttentionsAdapter;
import com.here.business.bean.db.DBFriendship;
import com.here.business.component.ContactCounter;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.main.BaseListFragment;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.ListUtils;
import com.here.business.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences the lint check that flags fragments with a non-default constructor, such as the
 * FragmentActivity one below.
 */
@SuppressLint("ValidFragment")
public class MyAttentionsFragement extends BaseListFragment {

	private XListView listView;
	// 数据
	private List<DBFriendship> friendships = ListUtils.newArrayList();
	/**
	 * Read once, when the fragment is constructed, so a logged-in user must already exist at that
	 * point.
	 */
	public String ownerUid = AppContext.getInstance().getLoginUser().getUid() + "";
	private MessageMyAttentionsAdapter adapter;
	private LinearLayout searchLayout;
	private LinearLayout shareLayout;
	private LinearLayout inviteLayout;
	private LinearLayout birthdayLayout;
	private LinearLayout feedbackLayout;// 分类查找
	private View headerView;
	//tab
	private RelativeLayout tabStarred;
	private RelativeLayout tabMutual;
	private RelativeLayout tabOneWay;
	private TextView emptyHint;
	private FinalDb database;

	/**
	 * Fields initialize in declaration order, so ownerUid is already set when this string is
	 * built; assigning ownerUid later does not change the queries.
	 */
	public String baseSql = "SELECT DISTINCT " + "uid,name,noteName,company,post,"
                + "attention,status,flag,starflag"
                + " FROM T_FRIENDSRELATIONS" + " WHERE OWNERID="
                + this.ownerUid + " ";
	/**
	 * Starred rows come first, then the rest from newest to oldest by time.
	 */
	public String orderClause = " order by STARFLAG desc, time desc ";
	/**
	 * Row offset for the LIMIT clause; it moves in steps of the 20-row page size.
	 */
	public int offset;
	/**
	 * Set only by selectTab: -1 shows everyone, 4 starred, 2 mutual, 3 one-way.
	 */
	private int filterType = -1;
	/**
	 * Index 0 is the starred tab, 1 mutual and 2 one-way, the same indices that toggleTab and
	 * selectTab use.
	 */
	private TextView[] tabViews = new TextView[3];

	/**
	 * The activity argument is ignored; all setup happens in the lifecycle callbacks.
	 */
	public MyAttentionsFragement(FragmentActivity fragmentActivity) {
		
	}
	public MyAttentionsFragement() {

	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup Container) {
		rootView = inflater.inflate(R.layout.activity_message_attentionsmy_friend,
				Container, false);
		return rootView;
	}

	@Override
	protected void initViews() {
		// Inflated with no parent because it is attached to the list through addHeaderView below,
		// not to a view group.
		headerView = this.layoutInflater.inflate(
				R.layout.activity_message_headerview, null);
		// 搜索好友
		searchLayout = (LinearLayout) headerView.findViewById(R.id.title_search_layout);
		searchLayout.setOnClickListener(this);
		// 收到的请求(新的小伙伴)
		shareLayout = (LinearLayout) headerView.findViewById(R.id.title_send_layout);
		shareLayout.setOnClickListener(this);
		// 邀请好友
		inviteLayout = (LinearLayout) headerView.findViewById(R.id.title_contact_layout);
		inviteLayout.setOnClickListener(this);
		// 生日提醒
		birthdayLayout = (LinearLayout) headerView.findViewById(R.id.title_birthday_layout);
		birthdayLayout.setOnClickListener(this);
		// 分类查找
		feedbackLayout = (LinearLayout) headerView.findViewById(R.id.title_serach_classification_layout);
		feedbackLayout.setOnClickListener(this);
		
		tabOneWay = (RelativeLayout) rootView.findViewById(R.id.unidirectional_topic_rl);
		tabOneWay.setOnClickListener(this);
		tabStarred = (RelativeLayout) rootView.findViewById(R.id.truth_topic_rl);
		tabStarred.setOnClickListener(this);
		tabMutual = (RelativeLayout) rootView.findViewById(R.id.bidirectional_topic_rl);
		tabMutual.setOnClickListener(this);
		
		tabViews[0] = (TextView) rootView.findViewById(R.id.truth_topic);
		tabViews[1] = (TextView) rootView.findViewById(R.id.bidirectional_topic);
		tabViews[2] = (TextView) rootView.findViewById(R.id.unidirectional_topic);


		listView = (XListView) rootView.findViewById(R.id.message_listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		// The header is added here, before refreshAdapter first calls setAdapter.
		listView.addHeaderView(headerView);
		emptyHint = (TextView)rootView.findViewById(R.id.empty_hint);
	}

	@Override
	protected void initData() {
		AppContext.getInstance().syncTasks(100);
		// 初始化数据库
		database = new FinalDb(this.getActivity(), "demaiThree.db");
		offset = 0;
		loadFriends(false);
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh zeroes the adapter's newly count, stops both indicators straight away
		// because the query below runs synchronously, then reloads from row 0 and replaces the
		// rows instead of appending.
		if (adapter!=null) {
			adapter.setNewlyCount(0);
		}
		if(this.friendships != null){
			this.friendships.clear();
		}
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(this.getActivity(),
				"MessageMyAttentionsFrushTime");
		offset=0;
		loadFriends(false);
	}

	@Override
	public void onLoadMore() {
		// Moves one page forward. For example, after the first page offset becomes 20, the query
		// ends in "limit 20,20", and only those rows are appended.
		offset=offset+20;
		loadFriends(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_send_layout:// 新的小伙伴
			ActivityLauncher.startNewFriends(getActivity());
			break;
		case R.id.title_contact_layout:// 邀请好友
			ActivityLauncher.startRecMoreCircleType0(this.getActivity(), ownerUid, this
					.getActivity().getString(R.string.invite_attention_title));
			break;
		case R.id.title_search_layout://搜索好友
			// Hidden while the search screen is open; onResume shows it again.
			searchLayout.setVisibility(View.GONE);
			AttFunStarSearchActivity.start2(this.getActivity(),"SEARCH_TYPE_VALUE_FRIENDS");
			break;
		case R.id.title_birthday_layout:// 生日提醒
			Intent intent = new Intent(getActivity(), BirthdayActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.title_serach_classification_layout://分类查找
			ActivityLauncher.startSearchClassification(this.getActivity());
			break;
		case R.id.truth_topic_rl://星标朋友
			// toggleTab returns the tab index that is now selected, or -1 when the tapped tab was
			// deselected; selectTab turns that into a filter and reloads.
			int tab = toggleTab(0);
			this.selectTab(tab);
			break;
		case R.id.bidirectional_topic_rl://相互关注朋友
			tab = toggleTab(1);
			this.selectTab(tab);
			break;
		case R.id.unidirectional_topic_rl://单向关注朋友
			tab = toggleTab(2);
			this.selectTab(tab);
			break;
		}
	}
	
	/**
	 * 按索引选择tab
	 * @param index tab位置，若为-1不过滤朋友列表
	 */
	private void selectTab(int index){
		// Tapping the unselected starred tab gives index 0 and filter 4. Tapping it again gives
		// -1, so the list goes back to all contacts.
		switch(index){
		case 0:
			filterType = 4; //星标朋友
			break;
		case 1:
			filterType = 2;//相互关注朋友
			break;
		case 2:
			filterType = 3;//单向关注朋友
			break;
		default:
			filterType = -1; //显示所有朋友
			break;
		}
		if (adapter!=null) {
			adapter.setNewlyCount(0);
		}
		if(friendships !=null){
		friendships.clear();
		}
		// A filter change always restarts paging and replaces the shown rows.
		offset = 0;
		loadFriends(false);
	}
	
	/**
	 * 启用/禁用一个tab并返回启用的tab的索引。若所有tab都被禁用，返回-1
	 * @param index 要启动/禁用tab的索引
	 */
	private int toggleTab(int index){
		// The loop clears every other tab, and the tapped one is flipped. For example, if tab 1 is
		// selected and tab 0 is tapped, tab 1 is cleared and the method returns 0.
		int result = -1;
		for(int i = 0; i < tabViews.length; i++){
			if(i == index){//点中的tab
				if(tabViews[i].isSelected()){//已选中的tab，取消选择
					tabViews[i].setSelected(false);                      
				} else{//禁用的tab，选中
					tabViews[i].setSelected(true);
					result = i;
				}
			} else{
				tabViews[i].setSelected(false);
			}
		}
		return result;
	}
	
	private void refreshAdapter(boolean append){
		// The first load creates the adapter over the current page. Later loads either add only
		// the newest page (append) or replace the contents (update).
		if(adapter == null){
			adapter = new MessageMyAttentionsAdapter(getActivity(), friendships,ContactCounter.getContactCount());
			listView.setAdapter(adapter);
		} else{
			if(append){
				adapter.add(friendships);
				return;
			}
			adapter.update(friendships);
		}		
	}

	private void loadFriends(boolean append) {
		String query = "";
		// The unfiltered view keeps rows with attention 0 or 2, plus any starred row, so rows with
		// other attention values show only when starred. For example, filter 2 at offset 40 gives
		// "... and (attention=2) order by ... limit 40,20".
		if(filterType == -1){//搜索所有朋友
			query=baseSql+" and (STARFLAG=1 or attention=0 or attention=2) "+orderClause+" limit "+offset+","+20;
		} else if(filterType == 2){//互相关注的朋友
			query=baseSql + " and (attention=2) "+orderClause+" limit "+offset+","+20;
		} else if(filterType == 3){//单向关注的朋友
			query=baseSql + " and (attention=0 ) "+orderClause+" limit "+offset+","+20;
		} else if(filterType == 4){//星标朋友
			query=baseSql + " and STARFLAG=1 "+orderClause+" limit "+offset+","+20;
		}
		// The field now holds only the page just read; a null result becomes an empty list, so the
		// adapter never receives null.
		friendships = database.findAllByQuery(DBFriendship.class, query, "T_FRIENDSRELATIONS");
		if (friendships==null) {
			friendships=new ArrayList<DBFriendship>();
		}
		refreshAdapter(append);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	public void onResume(){
		super.onResume();
		// Restores the search entry that onClick hides before opening the search screen.
		searchLayout.setVisibility(View.VISIBLE);
	}

}
