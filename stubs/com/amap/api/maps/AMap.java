/*
 * Stand-in for the AMap SDK (com.amap.api.maps.AMap): the map in a MapView. It keeps its camera,
 * markers and location layer; nothing is drawn. A camera move tells the camera listener at once.
 * With the location layer on, each location its LocationSource reports moves the camera there.
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
	private final MapView view;
	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private final Projection projection = new Projection(this);
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
	private OnCameraChangeListener cameraListener;
	private LocationSource locationSource;
	private MyLocationStyle myLocationStyle;
	private boolean myLocationEnabled;

	AMap(MapView view) {
		this.view = view;
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMapScreenShotListener {
		void onMapScreenShot(Bitmap bitmap);
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.applyTo(camera);
		if (cameraListener != null) {
			cameraListener.onCameraChange(camera);
			cameraListener.onCameraChangeFinish(camera);
		}
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraListener = listener;
	}

	public Marker addMarker(MarkerOptions options) {
		// The marker keeps the caller's options object, so moving it changes those options and any
		// other marker made from them; the SDK's marker keeps state of its own.
		Marker marker = new Marker(options, projection);
		markers.add(marker);
		return marker;
	}

	public void clear() {
		markers.clear();
	}

	public Projection getProjection() {
		return projection;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		myLocationStyle = style;
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	public void setMyLocationEnabled(boolean enabled) {
		if (enabled == myLocationEnabled) {
			return;
		}
		myLocationEnabled = enabled;
		if (locationSource == null) {
			return;
		}
		if (enabled) {
			locationSource.activate(new LocationSource.OnLocationChangedListener() {
				@Override
				public void onLocationChanged(Location location) {
					moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(),
							location.getLongitude())));
				}
			});
		} else {
			locationSource.deactivate();
		}
	}

	int centerX() {
		int width = view.getWidth();
		return (width > 0 ? width : view.getResources().getDisplayMetrics().widthPixels) / 2;
	}

	int centerY() {
		int height = view.getHeight();
		return (height > 0 ? height : view.getResources().getDisplayMetrics().heightPixels) / 2;
	}
}
