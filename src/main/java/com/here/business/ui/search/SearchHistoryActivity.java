/*
 * Search entry screen: it shows hot tags passed in as JSON in the "data" extra along with a list
 * of earlier keywords. Any keyword that is submitted or tapped is sent to
 * SearchResultDetailListActivity, and this screen then finishes. The history is a JSON array of
 * strings stored in preferences under deviceId + "SearchHistoryActivity", which is the same key
 * SearchResultDetailListActivity writes, so both screens edit one list. initData binds the views
 * that initListener and loadHistory use later, so it must run before them. onResume reloads the
 * history each time the screen comes back.
 */
package com.here.business.ui.search;

import android.content.Intent;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.here.business.R;
import com.here.business.adapter.ViewLayoutHelper;
import com.here.business.bean.SearchTagBean;
import com.here.business.bean.SearchTagBean.HotDetailBean;
import com.here.business.bean.SearchTagBean.SearchMainData;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.ui.supercard.SearchTextWatcher;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.PreferenceHelper;
import com.here.business.widget.MyLinkedView;
import com.here.business.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryActivity extends BaseActivity implements
		View.OnClickListener {

	private SearchHistoryAdapter historyAdapter;

	private MyListView historyList;

	/**
	 * Newest keyword first. loadHistory replaces the whole list, while saveKeyword and the per-row
	 * delete edit it in place.
	 */
	List<String> historyKeywords = new ArrayList<String>();

	private TextView clearView;

	EditText searchInput;

	private SearchTagBean.SearchMainData mainData;

	private TextView titleView;

	private MyLinkedView tagLayout;

	private List<SearchTagBean.HotDetailBean> hotDetails = new ArrayList<SearchTagBean.HotDetailBean>();

	@Override
	protected void initView() {
		setContentView(R.layout.search_choose_activity);
		Intent i = getIntent();
		if (i != null) {
			// The extra holds one SearchMainData as JSON. When mainData ends up null, initListener
			// hides the whole tag area.
			mainData = JsonUtils.fromJson(i
					.getStringExtra("data"), SearchTagBean.SearchMainData.class);
		}
	}

	@Override
	protected void initData() {
		tagLayout = (MyLinkedView) findViewById(R.id.tags);
		findViewById(R.id.hide_tags).setVisibility(View.GONE);

		findViewById(R.id.back).setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.search_text);
		// Typed keywords are capped at 48 characters.
		searchInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				48) });
		historyList = (MyListView) findViewById(R.id.search_history_listview);
		historyAdapter = new SearchHistoryAdapter(this);
		historyList.setAdapter(historyAdapter);
		clearView = (TextView) findViewById(R.id.search_choose_clear);
		clearView.setOnClickListener(this);

		// 根据mainData 的数据显示不同的数据 改变标题
		titleView = (TextView) findViewById(R.id.search_choose_title);
		historyList
				.setOnItemClickListener(new HistoryItemClickListener());
		findViewById(R.id.delete_key).setOnClickListener(this);
		// The clear-text button starts hidden; clicking it empties the input.
		findViewById(R.id.delete_key).setVisibility(View.GONE);
		searchInput.addTextChangedListener(new SearchTextWatcher(
				new InfoMethod(), findViewById(R.id.delete_key)));
	}

	@Override
	protected void initListener() {
		if (mainData != null) {
			titleView.setText(mainData.name);
			// mainData.data is turned back into JSON and re-read with a typed token so it becomes
			// a List of HotDetailBean. A null result leaves the tag area visible but empty.
			List<SearchTagBean.HotDetailBean> hotTagDetails = JsonUtils.fromJsonByToken(
					JsonUtils.toJson(mainData.data),
					new HotDetailListToken());
			hotDetails = hotTagDetails;

			List<String> tags = new ArrayList<String>();
			for (int i = 0; hotDetails != null && i < hotDetails.size(); i++) {
				tags.add(hotDetails.get(i).keyword);
			}

			if (hotDetails != null) {
				// Hot tags get 6 dp of side padding, converted to pixels, and are limited to two
				// rows.
				int pds = DeviceInfoUtils.dip2px(context, 6.0F);
				tagLayout.setPadding(pds, 0, pds, 0);
				tagLayout.setMaxLines(2);
				new InfoMethod().fillStringTags(context, tagLayout, tags);
			}
		} else {
			findViewById(R.id.tag_layout).setVisibility(View.GONE);
		}

		searchInput
				.setOnEditorActionListener(new SearchSubmitListener());
	}

	/**
	 * Reads the shared history back from preferences. The clear view stays visible only when more
	 * than two keywords exist: 3 saved keywords keep it, while 2, an empty value or an unparsable
	 * value hide it. A non-empty list also resizes the list view to fit its rows.
	 */
	private void loadHistory() {
		String str = (String) PreferenceHelper.getValue(this, deviceId
				+ "SearchHistoryActivity", "a");
		if (str != null && !str.equals("")) {
			historyKeywords = JsonUtils.fromJsonByToken(str,
					new HistoryListToken());
			if (historyKeywords == null) {
				historyKeywords = new ArrayList<String>();
				clearView.setVisibility(View.GONE);
			}
			if (historyKeywords.size() <= 2) {
				clearView.setVisibility(View.GONE);
			}
			if (historyKeywords.size() > 0) {
				new ViewLayoutHelper().fitListToContent(historyList);
			}
		} else {
			clearView.setVisibility(View.GONE);
		}
		historyAdapter.notifyDataSetChanged();
	}

	/**
	 * 保存搜索的历史记录
	 */
	void saveKeyword(String keyword) {
		// Empty keywords are never stored. A keyword already in the list only moves to the front
		// in memory. A new one is put at the front and the whole list is written back as JSON.
		if (keyword == null || keyword.equals("")) {
			return;
		}
		if (historyKeywords.contains(keyword)) {
			historyKeywords.remove(keyword);
			historyKeywords.add(0, keyword);
		} else {
			historyKeywords.add(0, keyword);
			PreferenceHelper.putValue(this, deviceId
					+ "SearchHistoryActivity", JsonUtils
					.toJson(historyKeywords));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.delete_key:
			searchInput.setText("");
			break;
		case R.id.common_historysearch_item_delete_imageview:
			// Each row's delete button carries its row index as a tag. After removal the list is
			// saved and redrawn, and the clear view is hidden once two or fewer keywords remain,
			// for example when going from 3 to 2.
			int index = ((Integer) view.getTag()).intValue();
			if (index >= 0) {
				historyKeywords.remove(index);
				PreferenceHelper.putValue(this, deviceId
						+ "SearchHistoryActivity", JsonUtils
						.toJson(historyKeywords));
				historyAdapter.notifyDataSetChanged();
			}
			if (historyKeywords != null && historyKeywords.size() > 2) {
				break;
			}
			clearView.setVisibility(View.GONE);
			break;
		case R.id.search_choose_clear:
			// Here the clear view works as an expand control: it tells the adapter to expand and
			// then hides itself.
			historyAdapter.expand();
			clearView.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadHistory();
	}

	private class HistoryItemClickListener implements
			AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> parent,
				View view, int position, long id) {
			// Tapping a row saves the keyword again, which moves it to the front. It then opens
			// the results in tag-search mode (from 0), passing the keyword and
			// SearchMainFragment.lastaction as the search source, and closes this screen.
			if (position >= 0) {
				String keyword = (String) historyAdapter.getItem(position);
				saveKeyword(keyword);
				Intent intent = new Intent(SearchHistoryActivity.this,
						SearchResultDetailListActivity.class);
				intent.putExtra("from", 0).putExtra("key", keyword)
						.putExtra("fromtag", SearchMainFragment.lastaction);
				startActivity(intent);
				finish();
			}
		}
	}

	private class HistoryListToken extends TypeToken<List<String>> {

	}

	private class HotDetailListToken extends
			TypeToken<List<SearchTagBean.HotDetailBean>> {

	}

	private class SearchSubmitListener implements TextView.OnEditorActionListener {

		public boolean onEditorAction(TextView textView, int actionId,
				KeyEvent event) {
			String keyword = textView.getText().toString();
			// 3 and 0 are the IME action codes for search and unspecified; 0 also covers Enter
			// from a hardware keyboard, which arrives with a KeyEvent.
			if ((actionId == 3) || (actionId == 0)) {
				// For key events only the down press goes on. The up press is consumed so that one
				// Enter opens one result screen.
				if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
					return true;
				}
				// An empty keyword is not saved but is still sent on; the result screen then shows
				// a toast instead of requesting.
				if ((keyword != null) && !keyword.equals("")) {
					saveKeyword(keyword);
				}
				Intent intent = new Intent(
						SearchHistoryActivity.this,
						SearchResultDetailListActivity.class);
				intent.putExtra("from", 0).putExtra("key", keyword)
						.putExtra("fromtag", SearchMainFragment.lastaction);
				startActivity(intent);
				finish();
				return true;
			}
			return false;
		}
	}
}
