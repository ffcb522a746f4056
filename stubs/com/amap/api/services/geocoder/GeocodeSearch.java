/*
 * Stand-in for the AMap SDK (com.amap.api.services.geocoder.GeocodeSearch): the app sets up its
 * listener and starts no search.
 */
package com.amap.api.services.geocoder;

import android.content.Context;

public class GeocodeSearch {
	private OnGeocodeSearchListener listener;

	/**
	 * The context is ignored, and nothing here ever calls the listener, unlike the SDK after a
	 * search.
	 */
	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int rCode);

		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}
}
