package com.here.business.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

class LocationSearchItemClickListener implements AdapterView.OnItemClickListener {
	final LocationSearchActivity activity;

	LocationSearchItemClickListener(
			LocationSearchActivity paramLocationSearchActivity) {
		this.activity = paramLocationSearchActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// On any exception the trace is printed and the activity stays open with no result.
		try {
			PoiItem localPoiItem = (PoiItem) ((Adapter) paramAdapterView
					.getAdapter()).getItem(paramInt);
			if (localPoiItem == null)
				return;
			// Proceeds only if the tapped POI is in the result adapter's list.
			int i = this.activity.resultAdapter.pois.indexOf(localPoiItem);
			if (i < 0)
				return;
			this.activity.resultAdapter.setSelectedIndex(i);
			LatLonPoint localLatLonPoint = localPoiItem.getLatLonPoint();
			Intent localIntent = new Intent();
			// "lat" holds {latitude, longitude} as a double array and "name" holds the POI title.
			// -1 is Activity.RESULT_OK.
			localIntent.putExtra("lat",
					new double[] { localLatLonPoint.getLatitude(),
							localLatLonPoint.getLongitude() });
			localIntent.putExtra("name", localPoiItem.getTitle());
			this.activity.setResult(-1, localIntent);
			this.activity.finish();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
