/*
 * Stand-in for the AMap SDK (com.amap.api.maps.UiSettings): the map's own controls.
 */
package com.amap.api.maps;

public final class UiSettings {
	public void setMyLocationButtonEnabled(boolean enabled) {
		// nothing is drawn
	}
}
