/*
 * Keyword search page opened from LocationActivity. It runs an AMap POI search in the three
 * categories, inside the city passed in and, when a "lat" pair was passed, within 2000 m of it.
 * initView reads the extras and initData wires the list, the search button and the editor and item
 * listeners, then posts a runnable that shows the keyboard. Results come back through
 * onPoiSearched, which replaces the list for page 0 and appends later pages.
 */
package com.here.business.ui.mine;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
import com.here.business.R;
import com.here.business.adapter.PoiAdapter;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.Logger;
import com.here.business.utils.UIUtils;
import com.here.business.widget.XListView;
import com.here.business.widget.XListViewListener;

import java.util.List;

public class LocationSearchActivity extends BaseActivity implements
                                                         View.OnClickListener,
                                                         OnPoiSearchListener,
                                                         XListViewListener {
	private XListView resultList;
	PoiAdapter resultAdapter;

	EditText searchInput;
	Button searchButton;
	
	private PoiSearch poiSearch;
	private PoiResult poiResult; // poi返回的结果
	private PoiSearch.Query poiQuery;// Poi查询条件类
	
	/**
	 * Zero-based page. The search button resets it to 0 and onLoadMore advances it.
	 */
	private int pageIndex = 0;
	private String keyword = "";
	private String city = "";
	
	private double[] initialLatLng = null;
	
	/**
	 * Uses the current pageIndex, so callers reset it first for a fresh search. A new Query each
	 * time lets onPoiSearched drop stale answers.
	 */
	protected void searchPois() {
		poiQuery = new PoiSearch.Query(keyword,
				"生活服务|餐饮服务|商务住宅", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
		poiQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
		poiQuery.setPageNum(pageIndex);// 设置查询页码
		poiSearch = new PoiSearch(this, poiQuery);
		poiSearch.setOnPoiSearchListener(this);
		if (initialLatLng != null) {
			poiSearch.setBound(new SearchBound(new LatLonPoint(initialLatLng[0], initialLatLng[1]), 2000, true));
		}
		poiSearch.searchPOIAsyn();// 异步搜索
	}
	
	/**
	 * 初始化ui
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.activity_search_location);
		if (getIntent() != null) {
			// Either extra may be missing, leaving city or initialLatLng null.
			city = getIntent().getStringExtra("city");
			initialLatLng = getIntent().getDoubleArrayExtra("lat");
		}
	}
	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		resultList = (XListView) findViewById(R.id.lv_search_result);
		resultAdapter = new PoiAdapter(this);
		resultAdapter.hasLocation = true;
		resultList.setAdapter(resultAdapter);
		resultList.setPullLoadEnable(true);
		resultList.setPullRefreshEnable(false);
		resultList.setXListViewListener(this);
		searchButton = (Button) findViewById(R.id.btn_search);
		searchButton.setOnClickListener(this);
		
		findViewById(R.id.txt_search_cancel).setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.edt_search);
		searchInput.setOnEditorActionListener(new LocationSearchEditorActionListener(this));
		resultList.setOnItemClickListener(new LocationSearchItemClickListener(this));
		
		// The keyboard is shown through a runnable posted on the input field after 100 ms.
		searchInput.postDelayed(new ShowInputMethodRunnable(this), 100);
	}
	/**
	 * 初始化view事件
	 */
	@Override
	protected void initListener() {
	}
	@Override
	public void onRefresh() {
	}
	@Override
	public void onLoadMore() {
		// At the last page this sends no request and shows no toast.
		if (poiQuery != null && poiSearch != null && poiResult != null) {
			if (poiResult.getPageCount() - 1 > pageIndex) {
				pageIndex++;
				poiQuery.setPageNum(pageIndex);// 设置查后一页
				poiSearch.searchPOIAsyn();
			}
		}
		// The footer spinner is stopped at once, without waiting for the request to return.
		resultList.stopLoadMore();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// Input is trimmed, so whitespace-only text counts as empty and only shows a toast.
			String word = searchInput.getText().toString().trim();
			if (word == null || word.equals("")) {
				UIUtils.showToast(R.string.location_title_empty);
				return;
			} else {
				pageIndex = 0;
				keyword = word;
				// The keyboard is hidden before the search so the results are visible.
				hideSoftKeyBoard(this);
				searchPois();
			}
			break;
			
		case R.id.txt_search_cancel:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode) {
	}
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		try {
			if (rCode == 0) {
				if (result != null && result.getQuery() != null) {// 搜索poi的结果
					if (result.getQuery().equals(poiQuery)) {// 是否是同一条
						// Matching results are kept so onLoadMore can read the page count.
						poiResult = result;
						List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
						List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();
						if (poiItems != null && poiItems.size() > 0) {
							// A first page replaces the list and clears any selection (-1). Later
							// pages are added after the current items.
							if (pageIndex == 0) {
								resultAdapter.setPois(poiItems);
								resultAdapter.setSelectedIndex(-1);
								resultAdapter.notifyDataSetInvalidated();
							} else {
								resultAdapter.addPois(poiItems);
							}
						} else if (suggestionCities != null
								&& suggestionCities.size() > 0) {
							if (city != null && city.equals("")) {
								// 有建议城市时暂不提示
							}
						}
					}
				}
			} else if (rCode == 27) {
				// Code 27 shows the network-error toast; code 32 and any other code are only
				// logged.
				UIUtils.showToast(R.string.error_network);
			} else if (rCode == 32) {
				Logger.errorWithTag("LocationSearch", getResources()
						.getString(R.string.error_key));
			} else {
				Logger.errorWithTag("LocationSearch", getResources()
						.getString(R.string.error_other)+rCode);
			}
		} catch (Exception e) {
    		Logger.errorMessage("插入地图错误："+e);
    		e.printStackTrace();
		}
	}
	
	public void showInputMethod(View view) {
		// Focus is requested before the keyboard is asked for, using the HIDE_IMPLICIT_ONLY flag.
		view.requestFocus();
		InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(view, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
}
