/*
 * Stand-in for the AMap SDK (com.amap.api.maps.model.BitmapDescriptor): a marker's picture, a
 * bitmap, a drawable resource or a default pin of a hue.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
	final Bitmap bitmap;
	final int resourceId;
	final float hue;

	BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
		this.bitmap = bitmap;
		this.resourceId = resourceId;
		this.hue = hue;
	}
}
