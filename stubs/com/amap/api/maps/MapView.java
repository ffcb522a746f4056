/*
 * Stand-in for the AMap SDK (com.amap.api.maps.MapView): the view that holds an AMap. It keeps
 * the camera across a saved instance state; it draws no tiles.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
	private static final String CAMERA = "com.amap.api.maps.camera";
	private final AMap map = new AMap(this);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
		double[] c = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(CAMERA);
		if (c != null) {
			map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(
					c[0], c[1]), (float) c[2], (float) c[3], (float) c[4])));
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		CameraPosition p = map.getCameraPosition();
		outState.putDoubleArray(CAMERA, new double[] { p.target.latitude, p.target.longitude,
				p.zoom, p.tilt, p.bearing });
	}

	public void onResume() {
		// no tiles are drawn, so there is no drawing to resume or pause
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.setMyLocationEnabled(false);
		map.clear();
	}
}
