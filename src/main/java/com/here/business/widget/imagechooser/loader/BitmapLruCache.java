/*
 * Measures each entry by its bitmap's byte count in whole KB, so maxKb caps the total at that many
 * KB.
 */
package com.here.business.widget.imagechooser.loader;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The loader's memory cache, sized in KB.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {
	final ImageLoader2 loader;

	BitmapLruCache(ImageLoader2 loader, int maxKb) {
		super(maxKb);
		this.loader = loader;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// Integer division rounds down: a 1500-byte bitmap counts as 1, and one under 1024 bytes
		// counts as 0.
		return bitmap.getByteCount() / 1024;
	}
}
