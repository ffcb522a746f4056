/*
 * Size-bounded bitmap cache for ImageMemoryCache that weighs entries in bytes and moves each
 * removed bitmap into the static soft-reference map.
 */
package com.here.business.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

class MemoryLruCache extends LruCache<String, Bitmap> {

	final ImageMemoryCache owner;

	MemoryLruCache(ImageMemoryCache owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	protected int bitmapSize(String key, Bitmap bitmap) {
		if (bitmap != null) {
			// Bytes are height times row bytes: a 100×100 ARGB_8888 bitmap has 400 row bytes, so
			// 40,000.
			return bitmap.getHeight() * bitmap.getRowBytes();
		} else {
			return 0;
		}
	}

	protected void moveToSoftCache(boolean evicted, String key, Bitmap oldValue,
			Bitmap newValue) {
		if (oldValue != null) {
			ImageMemoryCache.softCache.put(key, new SoftReference<Bitmap>(oldValue));
		}
	}

	/**
	 * sizeOf is used to calculate the size of each entry.
	 */
	@Override
	protected int sizeOf(String key, Bitmap value) {
		return bitmapSize(key, value);
	}

	@Override
	protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
			Bitmap newValue) {
		// LruCache calls this on eviction, on remove and on replacement, so explicit removals also
		// land in the soft cache.
		moveToSoftCache(evicted, key, oldValue, newValue);
	}
}
