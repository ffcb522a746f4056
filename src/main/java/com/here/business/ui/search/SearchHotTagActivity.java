/*
 * Shows a cloud of tags fetched from the feed server: second-level hot tags when the "from" extra
 * is 0, or tags similar to the "key" extra when it is 1. initView reads the extras and initData
 * binds the views. initListener then picks the endpoint and title before calling requestTags,
 * which has to come last because it needs apiPath. requestTags first renders any response cached
 * for the same signed request, then starts the network request with a progress indicator.
 */
package com.here.business.ui.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SearchTagBean;
import com.here.business.bean.SearchTagBean.SearchHotTags;
import com.here.business.bean.SearchTagBean.SearchMainData;
import com.here.business.bean.SearchTagBean.TagDetailBean;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.LocationHelper;
import com.here.business.widget.MyLinkedView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 热门标签界面
 */
public class SearchHotTagActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleView;
	public MyLinkedView tagLayout;
	private String apiPath;

	private String keyword;
	private int source = 0;
	/**
	 * Accumulated tags drawn by renderTags. Every parse that is not an append clears them first.
	 */
	private List<SearchTagBean.TagDetailBean> tagDetails = new ArrayList<SearchTagBean.TagDetailBean>();

	void parseResponse(String responseJson, boolean isMore) {
		// Empty input returns before the list is cleared, so a missing cache leaves the current
		// tags in place.
		if (responseJson == null || responseJson.equals("")) {
			return;
		}
		if (!isMore) {
			tagDetails.clear();
		}
		if (source == 0) {
			// 二级标签
			SearchTagBean.SearchHotTags tags = JsonUtils.fromJson(responseJson, SearchTagBean.SearchHotTags.class);
			// Hot tags are used only when success is 1 and the payload type is 0. The payload's
			// generic data is round-tripped through JSON to get a typed list.
			if (tags.success == 1) {
				if (tags.data != null) {
					SearchTagBean.SearchMainData mainData = tags.data;
					if (mainData != null) {
						if (mainData.type == 0) {
							List<SearchTagBean.TagDetailBean> detailLists = JsonUtils
									.fromJsonByToken(JsonUtils.toJson(mainData.data),
											new SearchHotTagTypeToken(this));
							tagDetails.addAll(detailLists);
						}
					}
				}
			}

		} else if (source == 1) {
			// 相似标签
			SearchTagBean tags = JsonUtils
					.fromJson(responseJson, SearchTagBean.class);
			if (tags != null && tags.data != null) {
				tagDetails.addAll(tags.data);
			}
		}

		if (tagDetails != null) {
			renderTags(isMore);
		}
	}

	private void renderTags(boolean isMore) {
		if (!isMore) {
			// A fresh load drops the old tag views. fillTagView is always handed the whole
			// accumulated list.
			tagLayout.removeAllViews();
		}
		new InfoMethod().fillTagView(this, tagLayout, tagDetails);
	}

	private void requestTags(boolean isRefresh) {

		LocationHelper helper = LocationHelper.getInstance(this);
		double[] latlng = helper.loadSavedLatLng();

		RequestVo reqVo = new RequestVo();
		// context is a static field on RequestVo and is set before each request.
		RequestVo.context = this;
		reqVo.url = "http://feed.app.example/" + apiPath;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);

		if (source == 1) {
			// Location is sent only for similar tags, with the second value first: a saved {a, b}
			// goes out as "b,a".
			params.put("latlng", latlng[1] + "," + latlng[0]);
		}
		if ((keyword != null) && !keyword.equals("")) {
			params.put("keyword", keyword);
		}

		params.put("client_info", RequestVo.getClientInfo());

		reqVo.params = params;

		// 先显示缓存的结果
		String cachedResult = HttpUtil.readFile(this, HttpUtil.signRequest(reqVo));
		parseResponse(cachedResult, false);
		
		// initListener passes isRefresh as true, so the callback is built with false on the first
		// load.
		requestAsyncWithProgress(reqVo, new SearchHotTagCallback(this, !isRefresh), true);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.search_hot_tag_activity);

		if (getIntent() != null) {
			source = getIntent().getIntExtra("from", 0);
			keyword = getIntent().getStringExtra("key");
		}

	}

	@Override
	protected void initData() {
		tagLayout = (MyLinkedView) findViewById(R.id.main_tag_layout);

		findViewById(R.id.header_edit).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.header_edit))
				.setText(getString(R.string.common_search));
		findViewById(R.id.header_action).setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_head_title);
		titleView.setText(getString(R.string.other_hot_title));
		// The loading view starts visible while tags are fetched.
		findViewById(R.id.page_loading_view).setVisibility(View.VISIBLE);
	}

	@Override
	protected void initListener() {
		switch (source) {
		case 0:
			apiPath = "tag/secondHotTag";// 二级热门标签
			titleView.setText(getString(R.string.other_hot_title));
			break;
		case 1:
			apiPath = "tag/relativeTag";// 相似标签
			titleView.setText(getString(R.string.other_similar_title));
			break;
		}
		requestTags(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_action:
			finish();
			break;
		default:
			break;
		}
	}
}
