/*
 * Handles a tap on a POI row of LocationActivity by marking the row as selected in the activity's
 * adapter and centering the map on that POI at the activity's zoom level.
 */
package com.here.business.ui.mine;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

class LocationItemClickListener implements AdapterView.OnItemClickListener {
	final LocationActivity activity;

	LocationItemClickListener(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		try {
			// The item comes from the AdapterView's own adapter and is then looked up in
			// adapter.pois, so a row missing from pois returns with nothing changed.
			PoiItem poiItem = (PoiItem) ((Adapter) adapterView
					.getAdapter()).getItem(position);
			if (poiItem == null)
				return;
			int i = this.activity.adapter.pois.indexOf(poiItem);
			if (i < 0)
				return;
			this.activity.adapter.setSelectedIndex(i);
			LatLonPoint latLonPoint = poiItem.getLatLonPoint();
			// The no-location placeholder is still marked as selected but does not move the
			// camera.
			if ((this.activity.noLocationItem)
					&& ("EXTRA_KEY_NO_LOCATION"
							.equals(poiItem.getPoiId()))) {
				return;
			}
			this.activity.aMap.moveCamera(CameraUpdateFactory
					.newCameraPosition(new CameraPosition(new LatLng(
							latLonPoint.getLatitude(), latLonPoint
									.getLongitude()), this.activity.zoomLevel,
							0.0F, 30.0F)));
		} catch (Exception e) {
			// Any exception, such as a POI with no coordinates, is printed and leaves the map
			// where it was.
			e.printStackTrace();
		}
	}
}
