/*
 * Shows the circles of one owner, either the id from the other_id extra or the logged-in user,
 * read from a local table in pages of 20. Each resume clears the list and sends a server request
 * whose nodetime is the newest stored circle time, and RecMoreCircleResponseCallback handles the
 * reply. Pull-to-refresh and load-more read only the local table. The type extra chooses what a
 * row tap does: type 0 opens the group detail with its name, type 1 opens the group detail, and
 * type 2 returns the circle to the caller. Types 0 and 2 also add a search header, which shifts
 * row positions.
 */
package com.here.business.ui.messages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.MyCircleAdapter;
import com.here.business.bean.RequestVo;
import com.here.business.bean.db.DBMyCircle;
import com.here.business.common.Navigator;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.ListUtils;
import com.here.business.utils.StringUtils;
import com.here.business.widget.XListView;
import com.here.business.widget.XListViewListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecMoreCircleActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener,
		XListViewListener {
	/**
	 * Row offset into the local query, moved in steps of 20.
	 */
	public int offset = 0;
	public String myUid;
	/**
	 * The owner whose circles are listed; initView falls back to myUid when the extra is empty.
	 */
	String otherId;
	private String title;
	private List<DBMyCircle> circles;
	private MyCircleAdapter circleAdapter;
	private RelativeLayout searchLayout;
	private LinearLayout searchHeader;
	private XListView listView;
	private View emptyView;
	private TextView titleView;
	/**
	 * Stays -1 until initView runs; a missing extra then reads as 0.
	 */
	private int type = -1;
	FinalDb database;

	/**
	 * myUid is read from the logged-in user when the activity is constructed, so a login must
	 * already exist.
	 */
	public RecMoreCircleActivity() {
		circles = ListUtils.newArrayList();
		myUid = String.valueOf(AppContext.getInstance().getLoginUser().getUid());
	}

	/**
	 * Empties both the list and the adapter and resets the offset before asking the server. The
	 * server reply, not this method, repopulates the screen.
	 */
	private void reloadCircles() {
		showCancelableProgressDialog();
		if (circles != null) {
			circles.clear();
		}
		if (circleAdapter != null) {
			circleAdapter.clear();
		}
		offset = 0;
		final RequestVo requestVo = new RequestVo();
		String nodetime = "0";
		// Sorting by time desc with limit 0, 1 returns only the newest stored circle. For example,
		// a newest time of 1500 sends nodetime "1500"; with no stored rows, "0" is sent.
		final List<DBMyCircle> data = database.findByWhere("ownerId", otherId, DBMyCircle.class,
				"T_MYCIRCLE", " time desc limit 0, 1");
		if (data != null && data.size() > 0) {
			// 只需要在第一个元素中查询出数据的时间戳即可
			nodetime = String.valueOf(data.get(0).getTime());
		}
		RequestVo.activity = this;
		requestVo.url = "http://api.chatapp.example/getcirclelist";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", deviceName);
		params.put("uid", myUid);
		params.put("client_info", RequestVo.getClientInfo());
		params.put("other_id", otherId);
		params.put("nodetime", nodetime);
		requestVo.params = params;
		requestAsync(requestVo, new RecMoreCircleResponseCallback(this));
	}

	void updateEmptyState(boolean isEmpty) {
		if (isEmpty) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads one page of circles with role 0, 1 or 2, ordered oldest first. For example, offset 40
	 * gives limit 40,20, which is rows 41 to 60. The result replaces the circles field. Rows
	 * present update the adapter and show the list. No rows with an empty adapter shows the empty
	 * view. No rows while the adapter already has rows keeps the list visible.
	 */
	void loadCircles(boolean showProgress) {
		String circlesQuery = "SELECT * FROM T_MYCIRCLE WHERE  (ROLE = '0' OR ROLE = '1' OR ROLE = '2') "
				+ "AND OWNERID=" + toSqlLiteral(otherId) + " ";
		circlesQuery += " order by time asc limit " + offset + ","
				+ 20;		
		circles = database.findAllBySql(DBMyCircle.class, circlesQuery, "T_MYCIRCLE");
		if (circles != null && circles.size() > 0) {
			updateAdapter(showProgress);
			updateEmptyState(false);
		} else if (circleAdapter == null || circleAdapter.getCircles() == null || circleAdapter.getCircles().size() <= 0) {
			updateEmptyState(true);
		} else {
			updateEmptyState(false);
		}
	}

	/**
	 * Numeric strings, with an optional minus sign, are used unquoted; anything else is wrapped in
	 * single quotes with inner quotes doubled. For example, "12" gives 12 and "a'b" gives 'a''b'.
	 * The value must not be null.
	 */
	private static String toSqlLiteral(String value) {
		if (value.matches("-?\\d+")) {
			return value;
		}
		return "'" + value.replace("'", "''") + "'";
	}

	/**
	 * When the adapter already exists, true appends the page (load-more) and false replaces all
	 * rows (refresh).
	 */
	private void updateAdapter(boolean showProgress) {
		
		if (circleAdapter == null) {			
			circleAdapter = new MyCircleAdapter(context, circles);
			listView.setAdapter(circleAdapter);
		} else {
			if (showProgress) {
				circleAdapter.addCircles(circles);
			} else {
				circleAdapter.setCircles(circles);
			}
		}
	}

	private void initTitle() {
		titleView.setText(title);
	}

	private void initEmpty() {}

	private void bindListeners() {
		searchLayout.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_rec_more_circle);
		Intent intent;
		if ((intent = getIntent()) != null) {
			otherId = intent.getStringExtra("other_id");
			type = intent.getIntExtra("type", 0);
			title = intent.getStringExtra("title");
		}
		// TextUtils.isEmpty covers both a missing extra and an empty string.
		if (TextUtils.isEmpty(otherId)) {
			otherId = myUid;
		}
	}

	

	@Override
	protected void initData() {
		searchLayout = (RelativeLayout) findViewById(R.id.service_header_layout);
		Button searchButton = (Button) findViewById(R.id.super_btn_back);
		searchButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.service_header_subtitle);
		listView = (XListView) findViewById(R.id.lvMsgList);		
		// The search header exists only for types 0 and 2; onResume and onItemClick depend on the
		// same split.
		if (2 == type || type == 0) {
			View headerView = View.inflate(this, R.layout.activity_rec_more_circle_header, null);
			searchHeader = (LinearLayout) headerView.findViewById(R.id.rec_more_circle_search_layout);
			searchHeader.setOnClickListener(this);
			listView.addHeaderView(headerView);
		}
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		// The adapter starts out sharing the circles list from the constructor.
		circleAdapter = new MyCircleAdapter(context, circles);
		listView.setAdapter(circleAdapter);
		emptyView = findViewById(R.id.empty_view);
	}

	 

	@Override
	protected void initListener() {
		database = new FinalDb(this, "demaiThree.db");
	}

	@Override
	public void onRefresh() {
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setRefreshTime(this, "MessageMyAttentionsFrushTime");
		if (circles != null) {
			circles.clear();
		}
		offset = 0;
		loadCircles(false);
	}

	@Override
	public void onLoadMore() {
		// The offset moves forward one page before the query; for example, 0 becomes 20 and the
		// query uses limit 20,20.
		offset += 20;
		loadCircles(true);
		listView.stopLoadMore();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results under request code 2100 carry the picked circle as SEARCH_RESULT_ENTITY. Type 2
		// passes it back as res and finishes even when it is null. Type 0 opens the circle's
		// detail and stays open.
		if (2100 == requestCode) {
			if (Activity.RESULT_OK == resultCode && data != null && 2 == type) {
				DBMyCircle dbMyCircle = (DBMyCircle) data.getSerializableExtra("SEARCH_RESULT_ENTITY");
				if (dbMyCircle != null) {
					setResult(RESULT_OK, getIntent().putExtra("res", dbMyCircle));
				}
				finish();
			} else if (Activity.RESULT_OK == resultCode && data != null && type == 0) {
				DBMyCircle dbMyCircle = (DBMyCircle) data.getSerializableExtra("SEARCH_RESULT_ENTITY");
				if (dbMyCircle != null) {
					ActivityLauncher.startGroupDetailWithName(RecMoreCircleActivity.this, StringUtils.toInteger(dbMyCircle.getCid()
							+ ""), dbMyCircle.getName());
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rec_more_circle_search_layout:// 搜索
			// The header is hidden while the search screen is open; onResume shows it again.
			searchHeader.setVisibility(View.GONE);
			AttFunStarSearchActivity.start2(RecMoreCircleActivity.this, "SEARCH_TYPE_VALUE_REC_CIRCLE");
			break;
		case R.id.service_header_layout:// 返回
			Navigator.finishActivity((Activity) context);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no network only a toast is shown, and setup goes on.
		if (!appContext.isNetworkAvailable()) {
			Navigator.showToastResource(this, R.string.is_not_network);
		}
		initEmpty();
		bindListeners();
		initTitle();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (type) {
		case 0:
			// Types 0 and 2 subtract one more than type 1, because of their added search header
			// row.
			DBMyCircle myCircle0 = circleAdapter.getCircle(position - 2);
			ActivityLauncher.startGroupDetailWithName(RecMoreCircleActivity.this, StringUtils.toInteger(myCircle0.getCid() + ""),
					myCircle0.getName());
			break;
		case 1:
			final DBMyCircle myCircle1 = circleAdapter.getCircle(position - 1);

			ActivityLauncher.startGroupDetail(RecMoreCircleActivity.this, StringUtils.toInteger(myCircle1.getCid() + ""));
			break;

		case 2:
			final DBMyCircle myCircle2 = circleAdapter.getCircle(position - 2);
			setResult(RESULT_OK, getIntent().putExtra("res", myCircle2));
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// searchHeader is non-null only for these two types, matching the check in initData.
		if (2 == type || type == 0) {
			searchHeader.setVisibility(View.VISIBLE);
		}
		// Runs on every resume, so returning from another screen clears the list and requests it
		// again.
		reloadCircles();
	}
}
