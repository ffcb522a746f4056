/*
 * Lists contacts whose birthdays fall in a 31-day window starting today, read from the local
 * BIRTHDAY_REMIND table in pages of 20, and can filter them by nickname. initData wires the title
 * bar, list and search bar and reads today, the value compared with dayInYear. initListener opens
 * the database and shows the first page, then sends a remote request whose reply goes to
 * BirthdayListCallback. Refresh and load-more go through queryAll when keyword is empty and
 * through searchBirthdays otherwise. Both paths share offset, tips and adapter.
 */
package com.here.business.ui.messages;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.BirthdayAdapter;
import com.here.business.bean.BirthdayTip;
import com.here.business.bean.RequestVo;
import com.here.business.common.Navigator;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.ListUtils;
import com.here.business.utils.StringUtils;
import com.here.business.widget.XListView;
import com.here.business.widget.XListViewListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本类描述：即将到来的生日列表页
 */
public class BirthdayActivity extends BaseActivity implements View.OnClickListener, XListViewListener{
	/**
	 * Row offset shared by both queries; it is reset to 0 on refresh and by the search button.
	 */
	public int offset;
	/**
	 * Holds only the latest page; for the unfiltered list its size decides whether onLoadMore
	 * fetches more.
	 */
	List<BirthdayTip> tips = ListUtils.newList();
	private ImageView backIcon;
	private TextView titleView;
	private TextView subtitleView;
	private BirthdayAdapter adapter;
	String keyword;
	private FinalDb database;
	private XListView listView;
	private TextView emptyView;
	private RelativeLayout headerLayout = null;
	EditText searchInput;
	private Button searchButton;
	InputMethodManager inputManager;
	/**
	 * Re-read in onResume so the window follows the date while the activity stays alive.
	 */
	private int today;
	
	@Override
	protected void initView() {
		setContentView(R.layout.bk_message_birthday_list);
	}

	@Override
	protected void initData() {
		headerLayout = (RelativeLayout)findViewById(R.id.bk_message_titlebar_top);
		titleView = (TextView)findViewById(R.id.bk_message_titlebar_txt); 
		titleView.setOnClickListener(this);
		findViewById(R.id.bk_message_titlebar_back_img).setOnClickListener(this);
		headerLayout.setOnClickListener(this);
		backIcon = (ImageView)findViewById(R.id.bk_message_titlebar_back_img);
	    titleView = (TextView)findViewById(R.id.bk_message_titlebar_txt); 
		subtitleView = (TextView)findViewById(R.id.bk_message_titlebar_subtxt);
		backIcon.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		backIcon.setImageResource(R.drawable.bk_comm_btn_back_xml);
		titleView.setText(R.string.bk_comm_back);
		backIcon.setOnClickListener(this);
		titleView.setOnClickListener(this);
		
		subtitleView.setText(R.string.bk_common_refresh);
		
		listView = (XListView)findViewById(R.id.listview);//XListview控件
		listView.setPullRefreshEnable(true);  //设置是否可以下拉刷新  
		listView.setPullLoadEnable(true);  
		listView.setXListViewListener(BirthdayActivity.this);
		
		searchInput = (EditText)findViewById(R.id.searchbar_et_input);
	    // The field takes touch focus only after a tap, which onClick handles.
	    searchInput.setFocusableInTouchMode(false);
		searchButton = (Button)findViewById(R.id.searchbar_bt_search);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		searchInput.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        
		emptyView =(TextView) findViewById(R.id.empty);
		searchInput.setOnFocusChangeListener(new BirthdayFocusListener(this));
		searchInput.setOnKeyListener(new BirthdayKeyListener(this));
		
		today = StringUtils.getDateParts()[3];
	}

	public void searchBirthdays(boolean isLoadMore){
		try {
			if (StringUtils.isEmpty(keyword)) {
				Navigator.showToastResource(this, R.string.bk_search_hint_1);
			}else {
				// Single quotes are doubled so a nickname containing an apostrophe stays inside
				// the literal. Only relation 0 or 2 rows are returned, in dayInYear order, 20 from
				// offset.
				String sql = "select * from BIRTHDAY_REMIND where ownerId="
					+ appContext.getUserId() + " and (relation=0 or relation=2) and nickname like '%" + keyword.replace("'", "''") + "%' order by dayInYear limit "+offset+",20";
				tips = database.findAllByQuery(BirthdayTip.class, sql, "BIRTHDAY_REMIND");
				// An empty first page shows the empty view. An empty load-more page leaves the
				// list as it was.
				if(tips!=null && tips.size()>0){
					this.showList(isLoadMore);
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}else if (!isLoadMore) {
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
		}
	}
	
	
	@Override
	protected void initListener() {
		
		database = new FinalDb(this, "demaiThree.db");
		// The first page comes from local rows before the network request is sent, so stored data
		// shows at once.
		queryAll(true);
		
		emptyView.setVisibility(View.GONE);
	    // Being offline only shows a toast; the request below is still issued.
	    if (!appContext.isNetworkAvailable()) {
			Navigator.showToastResource(this, R.string.bk_network_disconnected);
		}
		RequestVo requestVo = new RequestVo();
		requestVo.url = "http://api.business.example/getbirthtip";
		Map<String,Object> params =new HashMap<String, Object>();
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		params.put("client_info", RequestVo.getClientInfo());
		requestVo.params=params;
		// This is a static field, so the activity is recorded on the class itself rather than on
		// this request.
		RequestVo.activity=this;
		requestAsync(requestVo, new BirthdayListCallback(this));
	}

	/**
	 * The window covers dayInYear from today up to today + 30, e.g. today 100 selects days 100
	 * through 130; near the year's end it runs on into January, listed after December.
	 */
	private void queryAll(boolean loadMore){
		// "order by dayInYear<today" sorts rows where the test is false (0) first. For example, in
		// a 365-day year with today 350, the first condition takes days 350 to 380. The second
		// takes dayInYear < 16. Days 350 to 365 are listed ahead of days 1 to 15.
		String sql = "select * from BIRTHDAY_REMIND where ownerId="
				+ appContext.getUserId() + " and (relation=0 or relation=2) and (dayInYear>= " + today + " and dayInYear<" + (today + 31) + " or dayInYear<" + (today + 31 - Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_YEAR)) + ") order by dayInYear<" + today + ", dayInYear limit " + offset + ",20";
		tips = database.findAllByQuery(BirthdayTip.class, sql, "BIRTHDAY_REMIND");
		showList(loadMore);
	}
	
    /**
     * The first call creates the adapter with this page. Later calls append the page for load-more
     * or replace the items otherwise.
     */
    final void showList(boolean loadMore) {
		if(adapter == null) {
			adapter = new BirthdayAdapter(context, tips);
			listView.setAdapter(adapter);			
		} else if(loadMore) {
			adapter.addTips(tips);
		} else {
			adapter.setTips(tips);
		}
	}
	
	@Override
	public void onRefresh() {
		// Clears the page and restarts from offset 0 in whichever mode keyword selects.
		tips.clear();
		offset = 0;
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setRefreshTime(context, "MessageMyAttentionsFrushTime");
		if (StringUtils.isEmpty(keyword)) {
	        queryAll(false);
		}else {
			searchBirthdays(false);
		}
	}
	
	@Override
	public void onLoadMore() {
		if (StringUtils.isEmpty(keyword)) {
			// The unfiltered list advances only after a full page of 20. Search mode below always
			// advances by 20.
			if(tips!=null&&tips.size()==20){
				offset = offset+20;
				queryAll(true);
			}
		}else{
			offset = offset+20;
			searchBirthdays(true);
		}
		// Runs in every branch so the footer always returns to idle.
		listView.stopLoadMore();
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		// The title bar area, the back icon and the title text all close the screen.
		case R.id.bk_message_titlebar_top:
		case R.id.bk_message_titlebar_back_img:
		case R.id.bk_message_titlebar_txt:
			finish();
			break;
		case R.id.searchbar_et_input:
			searchInput.setFocusable(true);
			searchInput.setFocusableInTouchMode(true);
			searchInput.requestFocus();
			break;
		case R.id.searchbar_bt_search:
    		// Each button press restarts from offset 0 with the field's current text; with empty
    		// text searchBirthdays only shows a toast.
    		keyword = searchInput.getText().toString();
    		offset = 0;
    		tips.clear();
    		searchBirthdays(false);
			break;
		
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		today = StringUtils.getDateParts()[3];
	}
}
