/*
 * Stand-in for the AMap SDK (com.amap.api.maps.CameraUpdate): a move of the map's camera: a whole
 * new position, or a new target or zoom that keeps the rest.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
	private final CameraPosition position;
	private final LatLng target;
	private final float zoom;

	CameraUpdate(CameraPosition position, LatLng target, float zoom) {
		this.position = position;
		this.target = target;
		this.zoom = zoom;
	}

	CameraPosition applyTo(CameraPosition from) {
		if (position != null) {
			return position;
		}
		// Zoom is used as given, with no limit, while the SDK keeps it within the map's zoom
		// levels.
		return new CameraPosition(target != null ? target : from.target,
				Float.isNaN(zoom) ? from.zoom : zoom, from.tilt, from.bearing);
	}
}
