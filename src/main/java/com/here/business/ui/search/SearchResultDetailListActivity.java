/*
 * Paged list of people loaded from the feed server; for tag search it also has a header with a
 * group count and related tags. The "from" extra picks the mode: parseIntent maps it to an
 * endpoint and to which search bar is shown, and requestData builds the parameters for that mode.
 * Both the async callback and the cached file feed parseResults. Tag search (mode 0) starts with a
 * header page, marked by skip -1, that returns SearchResultBean; after it, onLoadMore switches to
 * tag/relativePeople pages of UsersBean. Other modes page by skip in steps of pageSize, and each
 * onResume sets the title and restarts from the first page.
 */
package com.here.business.ui.search;

import android.content.Intent;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.here.business.R;
import com.here.business.adapter.UserListAdapter2;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SearchResultBean;
import com.here.business.bean.SearchResultBean.SearchResultUsers;
import com.here.business.config.StoragePaths;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.ui.supercard.SearchTextWatcher;
import com.here.business.utils.FileUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.LocationHelper;
import com.here.business.utils.PreferenceHelper;
import com.here.business.widget.MyLinkedView;
import com.here.business.widget.XListView;
import com.here.business.widget.XListViewListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultDetailListActivity extends BaseActivity implements
		View.OnClickListener, XListViewListener {

	// adapter
	UserListAdapter2 resultAdapter;

	InputMethodManager inputMethodManager;

	XListView listView;

	EditText searchInput;

	// 每次显示的数量
	int pageSize = 30;

	/**
	 * Paging offset sent as "skip". The value -1 marks the mode-0 header page, for which neither
	 * limit nor skip is sent.
	 */
	int skip = 0;

	String apiPath;

	private int searchFrom = 0;

	private String type;

	// type 是否是社区的搜索类型 1、标签 3 人 5人 7人 8人
	int searchType = 0;

	/**
	 * Must run after setContentView because it toggles views in the layout. It also runs again
	 * from onNewIntent.
	 */
	private void parseIntent(Intent intent) {
		keyword = intent.getStringExtra("key");
		from = intent.getIntExtra("from", 0);
		title = intent.getStringExtra("title");
		type = intent.getStringExtra("type");
		if (from == 0) {
			searchFrom = intent.getIntExtra("fromtag", 0);
			// Mode 0 starts on the header page and shows the inline search bar; other modes show
			// the top bar.
			skip = -1;
			findViewById(R.id.search_bar_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.top_search_layout).setVisibility(View.GONE);
		} else {
			// 展示搜索头部
			findViewById(R.id.search_bar_layout).setVisibility(View.GONE);
			findViewById(R.id.top_search_layout).setVisibility(View.VISIBLE);
		}

		switch (from) {
		case 0:// 标签搜索

		{
			searchType = 1;
			apiPath = "tag/search";
			// Mode 0 loads the history shared with SearchHistoryActivity into searchKeywords, and
			// saveKeyword prepends to that list.
			String str = (String) PreferenceHelper.getValue(this, deviceId
					+ "SearchHistoryActivity", "a");
			if (str != null && !str.equals("")) {
				searchKeywords = JsonUtils.fromJsonByToken(str,
						new SearchResultTypeToken());
			}
		}
			break;
		case 1:// 推荐人的搜索
			searchType = 3;
			apiPath = "user/hotUser";
			break;
		case 2:
			searchType = 5;
			apiPath = "tag/interestedPerson";
			// Drops the first three characters of the title; a title shorter than three characters
			// throws here.
			title = title.substring(3);
			break;
		case 3:// 与keyword标签有关的搜索

			apiPath = "tag/relative";
			searchType = 1;
			break;
		case 4:// 朋友同在
			searchType = 8;
			apiPath = "tag/friendsTogether";
			break;
		case 5:// 同标签的人
			searchType = 7;
			apiPath = "tag/commonTagPeople";
			break;
		}
	}

	int from = 0;

	private String title;

	/**
	 * The flag becomes updateList's append argument, so true adds rows and false replaces them.
	 * Mode 0 on its header page expects a SearchResultBean, and every other case expects a
	 * UsersBean. Only a success value of 1 changes the list.
	 */
	void parseResults(
			String responseJson, boolean isClearHeader) {
		if ((from == 0) && (skip == -1)) {
			SearchResultBean data = JsonUtils
					.fromJson(responseJson, SearchResultBean.class);
			if ((data != null) && (data.success == 1)) {
				bindHeader(isClearHeader, data);
			}
		} else {
			// A header added while in mode 0 is taken off once a list for another mode arrives.
			if ((from != 0) && (headerAdded)) {
				listView.removeHeaderView(headerView);
			}
			UsersBean data = JsonUtils
					.fromJson(responseJson,
							UsersBean.class);
			if ((data != null) && (data.success == 1)) {
				int goContent = data.hasmore;
				this.users = data.data;
				updateList(isClearHeader);
			}

		}
	}

	private View headerView;

	/**
	 * The header is inflated and added once, and only then is the adapter attached. In mode 0,
	 * initData leaves the adapter unattached, so it is attached here, after the header.
	 */
	private void bindHeader(boolean isClearHeader, SearchResultBean dataContent) {
		if ((headerView == null) || (headerCountView == null)
				|| (headerTagLayout == null)) {
			headerView = LayoutInflater.from(this).inflate(
					R.layout.search_result_detail_header_view, null);
			headerCountView = ((TextView) headerView
					.findViewById(R.id.group_count));
			headerTagLayout = ((MyLinkedView) headerView
					.findViewById(R.id.header_tag_layout));
			headerView.findViewById(R.id.group_entry).setOnClickListener(this);
			headerView.findViewById(R.id.more_tags).setOnClickListener(this);
			headerView.findViewById(R.id.more_hidden_tags).setOnClickListener(
					this);
			listView.addHeaderView(headerView);
			headerAdded = true;
			listView.setAdapter(resultAdapter);
		}
		// A group count of 12 shows "12" along with the group entry; a count of zero or less hides
		// both.
		if (dataContent.groupCount > 0) {
			headerCountView.setText(dataContent.groupCount + "");
			headerView.findViewById(R.id.group_entry).setVisibility(View.VISIBLE);
		} else {
			headerCountView.setText("");
			headerView.findViewById(R.id.group_entry).setVisibility(View.GONE);
		}
		if ((dataContent.tags != null) && (dataContent.tags.size() > 0)) {
			new InfoMethod().fillTagViewWithStyle(this, headerTagLayout,
					dataContent.tags, 1);
			headerView.findViewById(R.id.more_tags).setVisibility(View.VISIBLE);
		} else {
			headerTagLayout.removeAllViews();
			headerView.findViewById(R.id.more_tags).setVisibility(View.GONE);
		}

		// Users are replaced only when present. When there are none, updateList re-applies the
		// previous users.
		if (dataContent.users != null) {
			users = dataContent.users;
		}
		updateList(isClearHeader);
	}

	private TextView headerCountView;

	private MyLinkedView headerTagLayout;

	private boolean headerAdded = false;

	private List<String> searchKeywords = new ArrayList<String>();

	void saveKeyword(String keyword) {
		if ((keyword == null) || (keyword.equals(""))) {
			return;
		}

		// Same rule as in SearchHistoryActivity: a repeated keyword only moves to the front in
		// memory, while a new keyword is prepended and the list is written under the shared key.
		if (searchKeywords.contains(keyword)) {
			searchKeywords.remove(keyword);
			searchKeywords.add(0, keyword);
		} else {
			searchKeywords.add(0, keyword);

			// 与 SearchHistoryActivity 共用同一份搜索记录
			PreferenceHelper.putValue(this, deviceId
					+ "SearchHistoryActivity", JsonUtils
					.toJson(searchKeywords));

		}
	}

	List<SearchResultBean.SearchResultUsers> users = new ArrayList<SearchResultBean.SearchResultUsers>();

	/**
	 * Copy of the users handed to the adapter. It is reset whenever the adapter's list is
	 * replaced.
	 */
	List<SearchResultBean.SearchResultUsers> tempList = new ArrayList<SearchResultBean.SearchResultUsers>();

	String keyword;

	private TextView titleView;

	void updateList(boolean append) {
		if (append) {
			resultAdapter.addSearchUsers(this.users);
		} else {
			resultAdapter.replaceSearchUsers(this.users);
			tempList.clear();
		}
		tempList.addAll(this.users);
	}

	void requestData(boolean moreItemsAdded) {
		// Tag search needs a keyword; an empty one shows a toast and sends nothing.
		if (from == 0 && (keyword == null || keyword.equals(""))) {
			Toast.makeText(this, getString(R.string.raw_toast_tips_empty),
					Toast.LENGTH_SHORT).show();
		} else {
			LocationHelper helper = LocationHelper.getInstance(this);
			double[] latlng = helper.loadSavedLatLng();
			RequestVo reqVo = new RequestVo();
			RequestVo.context = this;
			reqVo.url = ("http://feed.app.example/" + apiPath);
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("apptoken", deviceName);
			params.put("uid", deviceId);
			// limit and skip go out only on paged requests, never on the mode-0 header page.
			if (skip >= 0) {
				params.put("limit", Integer.valueOf(pageSize));
				params.put("skip", Integer.valueOf(skip));
			}
			if (from == 0) {
				params.put("searchfrom", Integer.valueOf(searchFrom));
			}
			// Per mode, keyword is sent for 0 and 3, type for 3, tagName for 3, 4 and 5, and
			// latlng for every mode but 4. Mode 3 therefore sends keyword and tagName with the
			// same value.
			if ((from == 0) || (from == 3)) {
				params.put("keyword", keyword);
			}
			if (from == 3) {
				params.put("type", type);
			}
			if (from != 4) {
				// Second coordinate first: a saved {a, b} is sent as "b,a".
				params.put("latlng", latlng[1] + "," + latlng[0]);
			}
			if ((from == 5) || (from == 4) || (from == 3)) {
				params.put("tagName", keyword);
			}
			params.put("client_info", RequestVo.getClientInfo());
			reqVo.params = params;
			requestAsync(reqVo, new ResultLoadCallback(this, moreItemsAdded));
		}
	}

	private void loadCachedResults() {
		// The cache is read only for a first page: skip -1 in mode 0, skip 0 in other modes. The
		// file is the URL dir + "/" + from + keyword + "searchresult.data", for example
		// ".../0投资searchresult.data" in mode 0.
		if (((skip == -1) && (from == 0)) || ((skip == 0) && (from != 0))) {
			String cachedResult = FileUtils.readFileContent(this,
					new StringBuilder().append(
							StoragePaths.getUrlDir(this)).append("/")
							.append(from).append(keyword).append("searchresult").append(".data")
							.toString());
			if ((cachedResult != null) && (!cachedResult.equals(""))) {
				parseResults(cachedResult, false);
			}
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.search_result_detail_list_activity);
		Intent intent = getIntent();
		if (intent != null)
			parseIntent(intent);
	}

	@Override
	protected void initData() {
		findViewById(R.id.header_action).setOnClickListener(this);

		findViewById(R.id.header_edit).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.header_edit)).setText(getString(R.string.common_search));
		titleView = ((TextView) findViewById(R.id.tv_head_title));
		// "input_method" is the name of the system input method service.
		inputMethodManager = (InputMethodManager) getSystemService("input_method");
		listView = ((XListView) findViewById(R.id.search_result_xlistview));
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		// The adapter receives the keyword present at creation. In mode 0 it is attached later in
		// bindHeader, after its header.
		resultAdapter = new UserListAdapter2(this, keyword);
		if (from != 0) {
			listView.setAdapter(resultAdapter);
		}
		searchInput = ((EditText) findViewById(R.id.search_text));
		findViewById(R.id.hidden_input_keyboard).setOnClickListener(this);
		findViewById(R.id.delete_key).setOnClickListener(this);

		searchInput.setOnClickListener(this);
		searchInput.setText(InfoMethod.nullToEmpty(SearchResultDetailListActivity.this.keyword));
		searchInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(48) });
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		// The keyboard starts hidden; tapping the input shows it.
		inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		searchInput.addTextChangedListener(new SearchTextWatcher(new InfoMethod(), findViewById(R.id.delete_key)));
		listView.setOnScrollListener(new ResultScrollListener(
				this));
		listView.setOnItemClickListener(new ResultItemClickListener(
				this));
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onRefresh() {
		// Restores mode 0's header endpoint, which onLoadMore replaces, and rewinds skip to the
		// first page.
		if (from == 0) {
			skip = -1;
			apiPath = "tag/search";
		} else {
			skip = 0;
		}
		requestData(false);
	}

	@Override
	public void onLoadMore() {
		// Mode 0 leaves the header page by starting at the number of rows shown. With 12 rows,
		// skip -1 plus 1 plus 12 gives 12, and later pages use 42, 72 and so on. Other modes step
		// by 30 from 0.
		if (from != 0) {
			skip += pageSize;
		} else if (skip == -1) {
			// 标签搜索的第一页之后改为请求相关的人
			apiPath = "tag/relativePeople";
			this.skip += 1;
			this.skip += this.resultAdapter.getCount();
		} else {
			skip += pageSize;
		}
		requestData(true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header_action:
			finish();
			break;
		case R.id.group_entry:
			// Opens the group list for the current keyword.
			startActivity(new Intent(this, SearchGroupList.class).putExtra(
					"key", keyword));
			break;
		case R.id.search_text:
			searchInput.setFocusableInTouchMode(true);
			searchInput.requestFocus();
			inputMethodManager.showSoftInput(searchInput, 0);
			break;
		case R.id.hidden_input_keyboard:
			finish();
			break;
		case R.id.delete_key:
			searchInput.setText("");
			// Clearing the input also clears the keyword, so a later refresh in mode 0 shows the
			// empty-keyword toast.
			keyword = "";
			break;
		case R.id.more_tags:
		case R.id.more_hidden_tags:
			// Opens similar tags for the keyword, using SearchHotTagActivity's mode 1.
			startActivity(new Intent(this, SearchHotTagActivity.class).putExtra(
					"from", 1).putExtra("key", keyword));
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new extras replace the mode, keyword and endpoint, and the onResume that follows
		// reloads with them.
		parseIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

		
		if ((title != null) && (!title.equals(""))) {
			titleView.setText(title);
		}
		
		// Modes 4 and 5 use fixed titles that override any title extra.
		if (from == 4) {
			titleView.setText("机友同在");
		}
		if (from == 5) {
			titleView.setText("同标签的人");
		}
		// The list is reloaded from the first page, as a refresh does; cached results are shown
		// while the request is out.
		onRefresh();
		loadCachedResults();
	}

	private class SearchResultTypeToken extends TypeToken<List<String>> {

	}

	/**
	 * Response shape for paged lists: a success value of 1 marks a usable reply, and data holds
	 * the users.
	 */
	public static class UsersBean implements Serializable {

		public int success;
		public List<SearchResultBean.SearchResultUsers> data;

		public int hasmore;

	}
}
