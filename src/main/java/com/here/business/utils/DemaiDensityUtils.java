/*
 * Adds image-height helpers to the DensityUtils conversions, scaling a height by the ratio of a
 * target width to the image's width.
 */
package com.here.business.utils;

import android.content.Context;

public class DemaiDensityUtils extends DensityUtils {

	/** Height of an imgWidth x imgHeight picture shown across the screen. */
	public static int px2Height(Context context, int imgHeight, int imgWidth) {
		// Multiplies before dividing, in int, so only the final result truncates: a 1080 px screen
		// and a 600 x 400 image give 720. An imgWidth of 0 throws ArithmeticException.
		return context.getResources().getDisplayMetrics().widthPixels * imgHeight / imgWidth;
	}

	/** Height that keeps an image of imgWidth x imgHeight in proportion at the given width. */
	public static float getRatioHeight(float width, int imgWidth, int imgHeight) {
		// This is float division, so an imgWidth of 0 gives infinity instead of throwing.
		return width * imgHeight / imgWidth;
	}
}
