/*
 * Keeps pages that were taken off in a scrap list for each view type. destroyItem detaches a page
 * and files it under getItemViewType(position). instantiateItem takes the newest page of that type
 * and hands it to getView as convertView, or passes null when none is kept. Each page view also
 * serves as its own key object.
 */
package com.here.business.widget.autoscrollviewpager;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter that builds its pages like a list adapter: getView gets back a page that was
 * taken off earlier (of the same view type) to fill again.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
	private final SparseArray<List<View>> scrap = new SparseArray<List<View>>();

	public abstract View getView(int position, View convertView, ViewGroup container);

	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		List<View> views = scrap.get(getItemViewType(position));
		// Taking from the end avoids shifting the list. A null convertView tells getView to build
		// a new page.
		View convert = views == null || views.isEmpty() ? null : views.remove(views.size() - 1);
		View view = getView(position, convert, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		int type = getItemViewType(position);
		// The list for a view type is created when the first page of that type is taken off.
		if (scrap.get(type) == null) scrap.put(type, new ArrayList<View>());
		scrap.get(type).add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This holds because instantiateItem returns the page view itself as its key.
		return view == object;
	}
}
