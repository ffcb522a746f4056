/*
 * Reports whether external storage is mounted, counting read-only as ready since the pictures only
 * need reading.
 */
package com.here.business.widget.imagechooser.util;

import android.os.Environment;

/**
 * Whether the shared storage (where the pictures are) can be read.
 */
public class StorageUtils {

	public static boolean isStorageReady() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}
}
