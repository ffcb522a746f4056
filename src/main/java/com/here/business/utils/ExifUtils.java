/*
 * Returns a photo's EXIF rotation in degrees through ImageUtils.getExifRotation.
 */
package com.here.business.utils;

public class ExifUtils {

	/** Degrees the photo is turned by, from its EXIF data. */
	public static int readPictureDegree(String path) {
		return ImageUtils.getExifRotation(path);
	}
}
