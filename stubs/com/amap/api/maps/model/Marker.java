/*
 * Stand-in for the AMap SDK (com.amap.api.maps.model.Marker): a pin on the map.
 */
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.Projection;

public final class Marker {
	private final MarkerOptions options;
	private final Projection projection;

	public Marker(MarkerOptions options, Projection projection) {
		this.options = options;
		this.projection = projection;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public void setPosition(LatLng position) {
		options.position = position;
	}

	/** Puts the pin at a pixel of the map view. */
	public void setPositionByPixels(int x, int y) {
		// Kept as the point under the pixel now, so camera moves shift the pin; the SDK's pin
		// stays on that pixel.
		options.position = projection.fromScreenLocation(new Point(x, y));
	}

	public String getTitle() {
		return options.title;
	}

	public void setTitle(String title) {
		options.title = title;
	}

	public void showInfoWindow() {
		// nothing is drawn
	}
}
