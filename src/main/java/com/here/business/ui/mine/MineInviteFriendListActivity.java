/*
 * Lists the signed-in user's level-1 invited people from the local "demaiThree.db" database,
 * twenty rows per page, newest first. processLogic runs on every resume and reloads the first
 * page. Pull-to-refresh replaces the list, and load-more moves the offset forward and appends to
 * the adapter. setListViewData chooses between the list and an empty-text view based on the
 * adapter count.
 */
package com.here.business.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.MineInviteFriendListAdapter;
import com.here.business.bean.db.DBInvitePeople;
import com.here.business.common.UIHelper;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.ui.main.BaseActivity;
import com.here.business.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class MineInviteFriendListActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	private List<DBInvitePeople> _mListData = new ArrayList<DBInvitePeople>();
	private XListView _mXListView;
	MineInviteFriendListAdapter _mAdapter;
	private ProgressBar _mPbar;
	private FinalDBDemai _mDbDemaiDb3;
	private RelativeLayout _mRelativeLayoutLeft;
	/**
	 * Set once when the activity is built, from the login uid at that time.
	 */
	private String _mUID = "" + AppContext.getApplication().getLoginUid();

	public TextView tv_empty;
	public ImageView _mMainHeadSupercard;
	public TextView _mMainHeadTitleSupercard;
	public TextView _mMain_head_title_text;
	/**
	 * Built at field initialization, so it depends on _mUID being declared above it; the uid is
	 * joined into the SQL as text.
	 */
	private String _mSQLPrefix = "SELECT * FROM T_INVITEPEOPLES WHERE OWNERID="+_mUID+" AND level = 1 ";

	/**
	 * Row offset for the next query; it moves in steps of 20 and goes back to 0 on refresh or
	 * resume.
	 */
	private int _mSkip = 0;// 分页偏移量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 1. 检测网络
		if (!appContext.isNetworkConnected()) {
			UIHelper.ToastMessage(this, R.string.network_not_connected);
		}
		// The view fields must already be bound by this point, since the listener goes on
		// _mRelativeLayoutLeft.
		initPageListener();
		initPageData();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.mine_invite_friend_list);
	}

	@Override
	protected void findViewById() {
		_mRelativeLayoutLeft = (RelativeLayout) findViewById(R.id.main_head_title_ll_left);

		_mMainHeadSupercard = (ImageView) findViewById(R.id.main_head_supercard);
		_mMainHeadTitleSupercard = (TextView) findViewById(R.id.main_head_title_supercard);
		_mMain_head_title_text = (TextView) findViewById(R.id.main_head_title_text);

		_mMainHeadSupercard.setVisibility(View.VISIBLE);
		_mMainHeadTitleSupercard.setVisibility(View.VISIBLE);
		_mPbar = (ProgressBar) findViewById(R.id.pbInviteFriend);
		_mXListView = (XListView) findViewById(R.id.xLvInviteFriend);
		_mXListView.setPullLoadEnable(true);
		_mXListView.setPullRefreshEnable(true);
		_mXListView.setXListViewListener(this);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
	}

	
	// 初始化监听
	private void initPageListener() {
		_mRelativeLayoutLeft.setOnClickListener(this);
	}

	// 初始化数据
	private void initPageData() {
		_mMainHeadSupercard.setImageResource(R.drawable.back);
		_mMainHeadTitleSupercard.setText(R.string.back);
		_mMain_head_title_text.setText(R.string.havevein_invite_friends_mine);
	}

	@Override
	protected void processLogic() {
		_mSkip = 0;
		// A new database helper is created on every resume.
		_mDbDemaiDb3 = new FinalDBDemai(this, "demaiThree.db");
		getListViewData();
		setListViewData(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		processLogic();
	}

	private void getListViewData() {
		// SQLite "limit offset,count": with _mSkip 40 this gives "limit 40,20", rows 41 to 60.
		String sql = _mSQLPrefix + " order by time desc limit "+ _mSkip +",20";
		 // Replaces _mListData with the current page only; earlier pages live only in the adapter.
		 _mListData = _mDbDemaiDb3.findAllBySql(DBInvitePeople.class, sql,
				 "T_INVITEPEOPLES");
	}

	private void setListViewData(boolean resetData) {
		// The adapter is created once, from the first page; later calls replace or append its
		// data.
		if (_mAdapter == null) {
			if (_mListData == null) {
				_mListData = new ArrayList<DBInvitePeople>();
			}
			_mAdapter = new MineInviteFriendListAdapter(this, _mListData);
			_mXListView.setAdapter(_mAdapter);
		}
		if (resetData) {
			_mAdapter.initData(_mListData);
		} else {
			_mAdapter.add(_mListData);
		}
		// A page with rows shows the list; no rows means the empty text. Either way the progress
		// bar is hidden.
		if (_mAdapter != null && _mAdapter.getCount() > 0) {
			_mXListView.setVisibility(View.VISIBLE);
			tv_empty.setVisibility(View.GONE);
			_mPbar.setVisibility(View.GONE);
		}else{
			_mXListView.setVisibility(View.GONE);
			_mPbar.setVisibility(View.GONE);
			tv_empty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		// The refresh and load-more indicators stop before the reload runs, since the query is
		// synchronous.
		_mXListView.stopLoadMore();
		_mXListView.stopRefresh();
		_mXListView.setFreshTime(context,
				"HaveveinContactInviteFrushTime"); // 设置完成时间

		_mSkip = 0;
		getListViewData();
		setListViewData(true);
	}

	@Override
	public void onLoadMore() {
		// A null page keeps the offset unchanged; an empty page still moves it forward by 20.
		if (_mListData != null) {
			_mSkip += 20;
			getListViewData();
			setListViewData(false);
			_mXListView.stopLoadMore();
		} else {
			_mXListView.stopLoadMore();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.main_head_title_ll_left:
			finish();
			break;
		default:
			break;
		}
	}

}
