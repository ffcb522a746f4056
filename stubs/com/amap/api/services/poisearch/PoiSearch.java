/*
 * Stand-in for the AMap SDK's place search (com.amap.api.services.poisearch.PoiSearch). It answers
 * from the places the run gives (setPlaces): those whose name or address holds the keyword (all of
 * them for an empty one), within the bound's radius when one is set (nearest first when the bound
 * sorts by distance), a page at a time. The answer comes on the main thread, with code 0.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PoiSearch {
	private static final List<PoiItem> places = new CopyOnWriteArrayList<PoiItem>();
	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public static void setPlaces(List<PoiItem> list) {
		places.clear();
		places.addAll(list);
	}

	/**
	 * The context is ignored: answers come from setPlaces, not from the network service the SDK's
	 * search reaches.
	 */
	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void searchPOIAsyn() {
		// The search runs here on the caller's thread and only the reply is posted, whereas the
		// SDK searches in the background.
		final PoiResult result = search();
		final OnPoiSearchListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (l != null) {
					l.onPoiSearched(result, 0);
				}
			}
		});
	}

	private PoiResult search() {
		// Category and city narrow nothing here, unlike the SDK's search, which limits places by
		// type and city.
		List<PoiItem> found = new ArrayList<PoiItem>();
		for (PoiItem place : places) {
			if (contains(place.getTitle()) || contains(place.getSnippet())) {
				if (bound == null || distance(place) <= bound.radiusInMeters) {
					found.add(place);
				}
			}
		}
		if (bound != null && bound.distanceSort) {
			Collections.sort(found, new Comparator<PoiItem>() {
				@Override
				public int compare(PoiItem a, PoiItem b) {
					return Float.compare(distance(a), distance(b));
				}
			});
		}
		int size = query.pageSize;
		int from = Math.min(query.pageNum * size, found.size());
		int to = Math.min(from + size, found.size());
		return new PoiResult(query, new ArrayList<PoiItem>(found.subList(from, to)),
				(found.size() + size - 1) / size);
	}

	private boolean contains(String text) {
		return query.keyword == null || query.keyword.length() == 0
				|| (text != null && text.contains(query.keyword));
	}

	private float distance(PoiItem place) {
		float[] meters = new float[1];
		Location.distanceBetween(bound.center.getLatitude(), bound.center.getLongitude(),
				place.getLatLonPoint().getLatitude(), place.getLatLonPoint().getLongitude(), meters);
		return meters[0];
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	/** What to look for: a keyword, place types and a city; a page of pageSize, from page 0. */
	public static class Query {
		final String keyword;
		final String category;
		final String city;
		int pageSize = 20;
		int pageNum;

		public Query(String keyword, String category, String city) {
			this.keyword = keyword;
			this.category = category;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	/** A circle of radiusInMeters round center. */
	public static class SearchBound {
		final LatLonPoint center;
		final int radiusInMeters;
		final boolean distanceSort;

		public SearchBound(LatLonPoint center, int radiusInMeters, boolean distanceSort) {
			this.center = center;
			this.radiusInMeters = radiusInMeters;
			this.distanceSort = distanceSort;
		}
	}
}
