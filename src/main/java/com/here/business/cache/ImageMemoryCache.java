package com.here.business.cache;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.here.business.utils.Logger;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

@SuppressLint("NewApi")
public class ImageMemoryCache {

	static LinkedHashMap<String, SoftReference<Bitmap>> softCache;

	private static LruCache<String, Bitmap> lruCache;

	/**
	 * Constructor of MemoryCache.
	 */
	public ImageMemoryCache(Context context) {
		int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
		        .getMemoryClass();

		// The limit is a quarter of the app's memory class, in bytes; 64 MB gives a 16 MB LRU,
		// measured by bitmap bytes.
		int cacheSize = 1024 * 1024 * memClass / 4;

		// Both caches are static, so constructing another instance discards every existing entry.
		lruCache = new MemoryLruCache(this, cacheSize);

		// An access-ordered map that holds, as soft references, the bitmaps evicted or removed
		// from the LRU.
		softCache = new LinkedHashMap<String, SoftReference<Bitmap>>(15, 0.75f, true);

	}

	/**
	 * Gets image reference from the synchronized memory LRU cache, and if
	 * missing tries the soft reference storage.
	 */

	public Bitmap getBitmap(String imageUrl) {
		synchronized (lruCache) {
			Bitmap bitmap = lruCache.get(imageUrl);
			if (bitmap != null) {
				// The remove goes through entryRemoved, so the bitmap also stays in the soft cache
				// after being re-inserted.
				lruCache.remove(imageUrl);
				lruCache.put(imageUrl, bitmap);
				return bitmap;
			}
		}

		// Then try the soft reference cache
		synchronized (softCache) {
			SoftReference<Bitmap> ref = softCache.get(imageUrl);
			if (ref != null) {
				Bitmap bitmap = ref.get();
				if (bitmap != null) {
					Logger.debugWithTag("ImageMemoryCache","hit the target:"+imageUrl);
					// Putting it back into the LRU may evict others into the soft cache. The key
					// is removed afterwards so it does not stay in both caches.
					lruCache.put(imageUrl, bitmap);
					softCache.remove(imageUrl);
					return bitmap;
				} else {
					// Soft reference has been Garbage Collected
					softCache.remove(imageUrl);
				}
			}
		}
		return null;
	}

	/**
	 * Stores image reference into the synchronized memory LRU cache. If the LRU
	 * memory is full then the least recently used entry will be converted into a
	 * SoftReference and placed in a memory sensitive LinkedHashMap
	 */
	public void putBitmap(String imageUrl, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		synchronized (bitmap) {
			lruCache.put(imageUrl, bitmap);
		}
	}

	public void removeBitmap(String imageUrl) {
		// getBitmap may first move a soft entry back into the LRU.
		Bitmap bitmap = getBitmap(imageUrl);
		if (bitmap != null) {
			// The order matters: removing from the LRU puts the bitmap back into the soft cache
			// through entryRemoved, so the soft removal must come second.
			lruCache.remove(imageUrl);
			softCache.remove(imageUrl);
		}
	}
}
