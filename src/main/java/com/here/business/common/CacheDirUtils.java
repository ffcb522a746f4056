/*
 * Returns the app's own cache folder on external storage, which Android reports as null when that
 * storage is unavailable.
 */
package com.here.business.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import java.io.File;

public class CacheDirUtils {

	@TargetApi(Build.VERSION_CODES.FROYO)
	public static File getExternalCacheDir(Context context) {
		return context.getExternalCacheDir();
	}
}
