/*
 * Serves a fixed list of caller-built views, one per page; getCount treats a null list as no
 * pages.
 */
package com.here.business.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the guide: one prepared view per page, added to the pager when shown and removed when
 * it leaves the pager's range.
 */
public class GuideViewPagerAdapter extends PagerAdapter {
	private List<View> views;
	private Activity activity;

	public GuideViewPagerAdapter(List<View> views, Activity activity) {
		this.views = views;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// Each page's view is one fixed object, so destroyItem must remove it before the pager
		// asks for it again, or addView fails because the view still has a parent.
		container.addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}
}
