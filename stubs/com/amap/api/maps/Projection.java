/*
 * Stand-in for the AMap SDK (com.amap.api.maps.Projection): turns a pixel of the map view into the
 * point it shows, by the Web Mercator projection around the camera's target at the view's centre.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
	private final AMap map;

	Projection(AMap map) {
		this.map = map;
	}

	public LatLng fromScreenLocation(Point point) {
		CameraPosition camera = map.getCameraPosition();
		// Tilt and bearing are ignored here, while the SDK's conversion follows the camera's turn
		// and tilt.
		double world = 256 * Math.pow(2, camera.zoom);
		double sin = Math.sin(Math.toRadians(camera.target.latitude));
		double x = (camera.target.longitude + 180) / 360 * world + point.x - map.centerX();
		double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world + point.y
				- map.centerY();
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world)))),
				x / world * 360 - 180);
	}
}
