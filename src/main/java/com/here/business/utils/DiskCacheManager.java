/*
 * Wraps a DiskLruCache kept in a static field shared with CacheWriteTask: writes are queued on
 * CpuThreadPool, reads run on the caller's thread, and onCacheMiss is an empty hook called on read
 * misses and after writes.
 */
package com.here.business.utils;

import com.here.business.common.CpuThreadPool;
import com.here.business.config.StoragePaths;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

public class DiskCacheManager {
	static DiskLruCache diskCache;
	private File cacheDir;
	private final int maxCount = 100;
	private static DiskCacheManager instance = null;
	
	public DiskCacheManager() {
		try {
			cacheDir = new File(StoragePaths.diskLruCacheDir);
			// maxCount goes in as the cache version number, each entry holds one value, and the
			// size cap is Integer.MAX_VALUE bytes.
			diskCache =DiskLruCache.open(cacheDir, maxCount,1 , Integer.MAX_VALUE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void putCache(final String key,final String value) {
		CpuThreadPool.getInstance().execute(new CacheWriteTask(this, key, value));
	}
		
	/**
	 * The result argument is the fallback returned on a miss or an exception; since writes are
	 * queued, a read right after putCache may not see the new value yet.
	 */
	public String getCache(final String key,String result) {
		try {
			DiskLruCache.Snapshot	snapshot = diskCache.get(key);
			if ( snapshot != null) {
				   result=snapshot.getString(0);
				  snapshot.close();
			} else {
				onCacheMiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public  void onCacheMiss() {
	}
	
}
