/*
 * Runnable that empties the image loader's memory cache and then deletes the files in its cache
 * directory.
 */
package com.here.business.task;

import android.content.Context;

import com.here.business.utils.ImageLoader2;

import java.io.File;

/**
 * Empties Picasso's memory cache and its folder of downloaded pictures (AppContext runs it when
 * two days have passed).
 */
public class ClearPicassoTask implements Runnable {

	private final Context context;

	public ClearPicassoTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		ImageLoader2.clearCache(context);
		// listFiles gives null when the directory is missing, and then nothing is deleted.
		File[] files = ImageLoader2.getCacheDir().listFiles();
		if (files != null) {
			for (File file : files) {
				// Only top-level entries are deleted; File.delete fails on a folder that is not
				// empty, and its result is ignored.
				file.delete();
			}
		}
	}
}
