/*
 * Searches the logged-in user's locally stored keyword records and lists the matches in a
 * load-more list, 20 rows per page. initData finds the views, and initListener opens the database,
 * binds the listeners and installs an empty adapter. Text changes are handed to
 * AttMessageSearchWatcher. search builds a LIKE query from keyword at the current offset, and
 * showResults either replaces or appends the adapter's items. Touching the list, tapping the
 * backdrop or pressing cancel closes the screen only while keyword is empty.
 */
package com.here.business.ui.messages;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.KeywordAdapter;
import com.here.business.bean.db.DBLocalSearchKeywords;
import com.here.business.common.Navigator;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.ActivityViewHelper;
import com.here.business.utils.StringUtils;
import com.here.business.widget.MotionEventListener;
import com.here.business.widget.XListView;
import com.here.business.widget.XListViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 本类描述：搜索结果展示
 */
public class AttMessageSearchActivity extends BaseActivity implements View.OnClickListener, XListViewListener, MotionEventListener {

	EditText searchInput;

	Button clearButton;

	XListView resultList;

	TextView emptyView;

	private RelativeLayout cancelLayout;

	private Button cancelButton;
	
	private KeywordAdapter adapter; // 适配器
	private FinalDb database;
	/**
	 * Read once when the activity is constructed; the query uses it to restrict rows to the
	 * current owner.
	 */
	private String ownerUid = AppContext.getInstance().getLoginUser()
			.getUid();
	
	String keyword;
	/**
	 * Row offset of the next page: onLoadMore raises it by 20 and onRefresh resets it to 0.
	 */
	int offset= 0; //分页偏移量
	
	/**
	 * Holds only the latest page returned by search; onLoadMore checks its size to decide whether
	 * another page may exist.
	 */
	private List<DBLocalSearchKeywords> keywordList = new ArrayList<DBLocalSearchKeywords>();
	
	/**
	 * Collects every page fetched; only clearSearch empties it.
	 */
	private List<DBLocalSearchKeywords> resultBuffer = new ArrayList<DBLocalSearchKeywords>();
	
	// 绑定事件监听器
	private void bindListeners() {
		clearButton.setOnClickListener(this);
		searchInput.addTextChangedListener(new AttMessageSearchWatcher(this));
		cancelLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	// 清空适配器数据
	final void clearSearch() {
		// The lists are cleared only when an adapter exists, which initListener ensures once it
		// has run.
		if (adapter != null) {
			adapter.clearItems();
			keywordList.clear();
			resultBuffer.clear();
		}
	}

	// 初始化数据库
	private void initDatabase() {
		database = new FinalDb(context, "demaiFour.db");
	}
	
	// 搜索关键字为空时退出本界面
	private void finishIfEmpty() {
		if (TextUtils.isEmpty(keyword))
			finish();
	}

	@Override
	public void onMotion(MotionEvent event) {
		finishIfEmpty();
	}

	// 根据关键字更新数据列表
	public void search(Boolean isLoadMore) {
		try {
			if (TextUtils.isEmpty(keyword)){
				Navigator.showToastResource(context, R.string.bk_search_hint_1);
			}
			else {
				// The escaped value is stored back into keyword, so later calls for refresh or
				// load-more start from the stored value.
				keyword = StringUtils.escapeKeyword(keyword);

				StringBuffer queryString = new StringBuffer();
				queryString.append(" and (name like '%" + keyword + "%'")
						.append(" or company like '%" + keyword + "%'")
						.append(" or post like '%" + keyword + "%'")
						.append(" or area like '%" + keyword + "%'")
						.append(" or sequence like '%" + keyword + "%'")
						.append(" or noteName like '%" + keyword + "%'")
						.append(" or pyName like '%" + keyword + "%')");

				// For each uid the inner query picks the single matching row ordered by chattype
				// desc, then time desc. The outer query keeps only rows whose rowId is that pick,
				// giving one row per contact, newest first. For example, offset 40 yields "limit
				// 40,20", which is rows 41 to 60.
				String sql = "select * from T_LOCALSEARCHKEYWORDS a where rowId=(select rowId from T_LOCALSEARCHKEYWORDS where rowId=(select rowId from T_LOCALSEARCHKEYWORDS" +
						" where uid=a.uid and ownerId='"+ownerUid +"'  " +
						"and chattype='null' "+queryString.toString()+" order by chattype desc,time desc limit 1) )order by time desc limit " + offset
						+ ",20";

				keywordList = database.findAllByQuery(DBLocalSearchKeywords.class, sql, "T_LOCALSEARCHKEYWORDS");

				resultBuffer.addAll(keywordList);
				// showResults reads the new page from the keywordList field, not from a parameter.
				showResults(isLoadMore);
			}
		} catch (Exception ex) {
			// A failed query only prints the trace; the list keeps what it showed before.
			ex.printStackTrace();
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.bk_message_search);
	}

	// 显示结果后的页面操作

	public void showResults(Boolean isLoadMore) {
		// The null branch covers a search arriving before initListener has installed the adapter.
		if (adapter == null) {
			adapter = new KeywordAdapter(context, keywordList);
			resultList.setAdapter(adapter);
		} else {
			if(isLoadMore){
				adapter.addItems(keywordList);
			}else{
				adapter.setItems(keywordList);
			}
		}
		// The adapter's total count is tested, so an empty load-more page keeps the earlier rows
		// and leaves the empty view hidden.
		if (adapter.getCount() > 0) {
			emptyView.setVisibility(View.GONE);
			resultList.setBackgroundColor(getResources().getColor(
					R.color.bk_comm_white_ffffffff));
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		
		// Runs in every case, so the footer returns to idle even when nothing was added.
		resultList.stopLoadMore();
	}


	@Override
	protected void initData() {
		ActivityViewHelper.showErrorView(this, R.drawable.bk_comm_btn_back_xml,R.string.bk_comm_back , new FinishClickListener(this));
		ActivityViewHelper.showTip(this, R.string.bk_messages_search_info);
		searchInput =  (EditText) findViewById(R.id.searchbar_et_input);
		clearButton = (Button) findViewById(R.id.searchbar_bt_remove);
		resultList = (XListView) findViewById(R.id.listview);
		resultList.setPullRefreshEnable(false);  //设置是否可以下拉刷新  
		resultList.setPullLoadEnable(true);  
		resultList.setXListViewListener(AttMessageSearchActivity.this);
		resultList.setMotionEventListener(this);
		emptyView = (TextView) findViewById(R.id.empty);
		cancelLayout = (RelativeLayout) findViewById(R.id.all);
		cancelButton = (Button) findViewById(R.id.searchbar_bt_cancel);

	}
	
	

	@Override
	protected void initListener() {
		initDatabase();
		bindListeners();
		// Uses resultList, which initData assigns, so this must run after initData.
		adapter = new KeywordAdapter(this, keywordList);
		resultList.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
		// Drops the shown items and restarts from offset 0; search(false) then replaces the
		// adapter's items with the first page.
		adapter.clearItems();
		offset = 0;
		resultList.stopLoadMore();
		resultList.stopRefresh();
		resultList.setRefreshTime(context, "MessageMyAttentionsFrushTime");
		search(false);
	}

	@Override
	public void onLoadMore() {
		// Exactly 20 rows means the last page was full, so another page may exist. For example, 20
		// rows at offset 0 move offset to 20 and append the next page; 7 rows end paging.
		if(keywordList!=null&&keywordList.size()==20){
			offset = offset+20;
			search(true);
		}else{
			resultList.stopLoadMore();
		}
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// Clears the text, keyword and lists and hides the empty view, but keeps the screen open.
		case R.id.searchbar_bt_remove://清空
			searchInput.setText("");
			keyword = "";
			clearSearch();
			emptyView.setVisibility(View.GONE);
			break;
		case R.id.all://关闭
			finishIfEmpty();
			break;
		case R.id.searchbar_bt_cancel://关闭
			// Blanking keyword first makes finishIfEmpty always close the screen.
			keyword = "";
			finishIfEmpty();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		searchInput.setFocusable(true);
		searchInput.setFocusableInTouchMode(true);
		searchInput.requestFocus();
		// The keyboard is shown by ShowKeyboardTask on the Timer's thread after 998 ms, once focus
		// has been requested above.
		Timer timer = new Timer();
		timer.schedule(new ShowKeyboardTask(this), 998);
	}
	
	
}
