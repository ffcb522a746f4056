/*
 * initViews wires the search box, the banner pager and the pull-to-refresh list. initData first
 * replays the saved replies in search.data and banners.data through the same callbacks the server
 * replies use, then requests both anew. Those callbacks fill tags and banners and call bindTags
 * and showBanners. A pull refresh repeats the two requests. The fragment owns one Timer for the
 * banner turns and cancels it in onDestroy.
 */
package com.here.business.ui.search;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.here.business.R;
import com.here.business.adapter.SearchTagAdapter;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SearchFriends;
import com.here.business.bean.SearchTagBean.SearchMainData;
import com.here.business.config.StoragePaths;
import com.here.business.ui.main.BaseFragment;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.LocationHelper;
import com.here.business.widget.XListView;
import com.here.business.widget.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索 tab: the search box (it opens SearchHistoryActivity with the hot keywords), the banners,
 * which turn every 3 s, and the tag sections. Both lists show the saved copy first, then the
 * server's.
 */
public class SearchMainFragment extends BaseFragment implements XListViewListener {

	/** Where the last search started, sent by the result screen as searchfrom: 0 the search box. */
	static int lastaction = 0;

	/** The banners' reply: their size as height and width of one picture. */
	public static class BannerData {
		public int success;
		public List<SearchFriends.SearchBanner> data;
		public int height;
		public int width;
	}

	Activity hostActivity;
	XListView listView;
	ViewPager viewPager;
	List<SearchMainData> tags = new ArrayList<SearchMainData>();
	List<SearchFriends.SearchBanner> banners = new ArrayList<SearchFriends.SearchBanner>();
	/** The hot keywords section (type 4) as JSON, for the history screen. */
	String searchData;
	/**
	 * Number of banners shown last, set by showBanners.
	 */
	int bannerCount = 0;
	/**
	 * Set to 1 whenever more than one banner is shown, ready for the first turn.
	 */
	int currentItem = 0;
	SearchMainFragmentHandler handler = new SearchMainFragmentHandler(this);
	/**
	 * One timer for the fragment's life; once cancelled in onDestroy it can schedule nothing more.
	 */
	Timer timer = new Timer();
	/**
	 * The pending banner turn, kept so a new banner list can cancel it before scheduling its own.
	 */
	TimerTask autoScrollTask;

	@Override
	protected View createView(LayoutInflater layoutInflater, ViewGroup container) {
		// Kept for the screen width that showBanners needs.
		hostActivity = getActivity();
		return layoutInflater.inflate(R.layout.search_main_layout, container, false);
	}

	@Override
	protected void initViews(View view) {
		view.findViewById(R.id.ll_search).setOnClickListener(new SearchHistoryClickListener(this));
		viewPager = (ViewPager) view.findViewById(R.id.search_main_banner);
		viewPager.setOnPageChangeListener(new SearchMainPageChangeListener(this));
		listView = (XListView) view.findViewById(R.id.search_main_list);
		listView.setPullRefreshEnable(true);
		// Loading more is off, so onLoadMore is left empty.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
	}

	@Override
	protected void initData() {
		String dir = StoragePaths.getUrlDir(context) + "/";
		String cached = FileUtils.readFileContent(context, dir + "search.data");
		if (cached != null && cached.length() > 0) {
			// The cached reply goes through the server's path with isSuccess true, so the page
			// shows at once from the saved copy.
			new SearchTagResponseCallback(this, System.currentTimeMillis()).onResult(cached, true);
		}
		cached = FileUtils.readFileContent(context, dir + "banners.data");
		if (cached != null && cached.length() > 0) {
			new SearchBannerResponseCallback(this).onResult(cached, true);
		}
		// Requested after the cache is shown, so the server's reply replaces the cached display
		// when it arrives.
		requestBanners();
		requestTags();
	}

	/**
	 * Every request here carries the same login and location fields; only the path differs.
	 */
	private RequestVo request(String path) {
		double[] latlng = LocationHelper.getInstance(context).loadSavedLatLng();
		RequestVo vo = new RequestVo();
		// RequestVo.context is static, so this sets it for every request made afterwards.
		RequestVo.context = context;
		vo.url = "http://feed.app.example/" + path;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		// The second saved coordinate goes first: an array {a, b} is sent as "b,a".
		params.put("latlng", latlng[1] + "," + latlng[0]);
		params.put("client_info", RequestVo.getClientInfo());
		vo.params = params;
		return vo;
	}

	private void requestTags() {
		requestData(request("tag/index"), new SearchTagResponseCallback(this, System.currentTimeMillis()));
	}

	private void requestBanners() {
		requestData(request("tag/banner"), new SearchBannerResponseCallback(this));
	}

	/** Each section of the page; the hot keywords section goes to the history screen too. */
	void bindTags() {
		// If several sections have type 4, the last one wins; with none, searchData keeps its
		// earlier value.
		for (SearchMainData section : tags) {
			if (section.type == 4) {
				searchData = JsonUtils.toJson(section);
			}
		}
		// A new adapter over the same tags list, so the list redraws with the latest sections.
		listView.setAdapter(new SearchTagAdapter(tags, context));
	}

	/** The pictures fill the width at their height-to-width ratio. */
	void showBanners(List<SearchFriends.SearchBanner> list, int height, int width) {
		bannerCount = list.size();
		// No banners hides the pager entirely instead of leaving an empty strip.
		viewPager.setVisibility(bannerCount > 0 ? View.VISIBLE : View.GONE);
		if (height > 0 && width > 0) {
			ViewGroup.LayoutParams params = viewPager.getLayoutParams();
			// Multiplying before dividing keeps integer precision: a 1080 px screen with a 300 by
			// 750 banner gives 1080 * 300 / 750 = 432 px.
			params.height = DeviceInfoUtils.getScreenWidth(hostActivity) * height / width;
			viewPager.setLayoutParams(params);
		}
		viewPager.setAdapter(new BannerAdapter(list));
		// Cancelling first means a refresh never leaves two turn tasks running.
		if (autoScrollTask != null) {
			autoScrollTask.cancel();
		}
		// A single banner has nothing to turn to; the first turn runs 3000 ms after the banners
		// are shown.
		if (bannerCount > 1) {
			currentItem = 1;
			autoScrollTask = new AutoScrollTask(this);
			timer.schedule(autoScrollTask, 3000);
		}
	}

	@Override
	public void onRefresh() {
		requestBanners();
		requestTags();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onDestroy() {
		// Cancels any pending banner turn so the task does not run after the view is gone.
		timer.cancel();
		super.onDestroy();
	}

	/** One picture a banner. */
	private static class BannerAdapter extends PagerAdapter {
		private final List<SearchFriends.SearchBanner> list;

		BannerAdapter(List<SearchFriends.SearchBanner> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity is enough because instantiateItem returns the page view itself as its key.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new ImageView for each page; CENTER_CROP fills the pager's computed height without
			// stretching.
			ImageView image = new ImageView(container.getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoadHelper.displayImage(list.get(position).url, image);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem added, keeping the pager's children matched to
			// its live pages.
			container.removeView((View) object);
		}
	}
}
