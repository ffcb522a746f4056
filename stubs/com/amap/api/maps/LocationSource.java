/*
 * Stand-in for the AMap SDK (com.amap.api.maps.LocationSource): what feeds the map the device's
 * location once the map's location layer is on.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
