/*
 * Bitmap helpers that read a photo's EXIF rotation, or scale and turn a bitmap, both through
 * ImageUtils.
 */
package com.here.business.utils;

import android.graphics.Bitmap;

public class ImageTools {

	/** True when the photo file was taken turned on its side (its EXIF says 90 or 270). */
	public static boolean scrllImg(String path) {
		// The remainder is 90 for rotations of 90 and 270, and 0 for 0 and 180.
		return ImageUtils.getExifRotation(path) % 180 == 90;
	}

	/** The bitmap at width x height, turned upright by 90 degrees when rotate. */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height, boolean rotate) {
		return ImageUtils.scaleAndRotateBitmap(bitmap, width, height, rotate ? 90 : 0);
	}
}
