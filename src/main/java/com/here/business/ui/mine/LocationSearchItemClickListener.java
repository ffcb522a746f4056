/*
 * Returns the tapped search result to the caller by marking the row in resultAdapter, putting its
 * coordinates and title into an Intent, setting RESULT_OK and finishing the activity.
 */
package com.here.business.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

class LocationSearchItemClickListener implements AdapterView.OnItemClickListener {
	final LocationSearchActivity activity;

	LocationSearchItemClickListener(
			LocationSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		try {
			PoiItem poiItem = (PoiItem) ((Adapter) adapterView
					.getAdapter()).getItem(position);
			if (poiItem == null)
				return;
			// A row missing from resultAdapter.pois returns without setting a result.
			int i = this.activity.resultAdapter.pois.indexOf(poiItem);
			if (i < 0)
				return;
			this.activity.resultAdapter.setSelectedIndex(i);
			LatLonPoint latLonPoint = poiItem.getLatLonPoint();
			Intent intent = new Intent();
			// "lat" holds {latitude, longitude} as a double array and "name" holds the POI title.
			intent.putExtra("lat",
					new double[] { latLonPoint.getLatitude(),
							latLonPoint.getLongitude() });
			intent.putExtra("name", poiItem.getTitle());
			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.finish();
		} catch (Exception e) {
			// An exception before setResult leaves the activity open with no result.
			e.printStackTrace();
		}
	}
}
