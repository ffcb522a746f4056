/*
 * Runnable that stores one string under a key in DiskCacheManager's shared disk cache, flushes the
 * cache, then calls the owner's onCacheMiss hook.
 */
package com.here.business.utils;

import com.jakewharton.disklrucache.DiskLruCache;

class CacheWriteTask implements Runnable {
	private final String key;
	private final String value;
	final DiskCacheManager owner;//拥有者
	CacheWriteTask(final DiskCacheManager owner,final String key,final String value) {
		super();
		this.owner = owner;
		this.key = key;
		this.value = value;
	}
	
	@Override
	public void run() {
		DiskLruCache.Editor editor=null;
		try {
		 // A null editor, as while the key is being edited elsewhere, skips the write without
		 // error.
		 editor = DiskCacheManager.diskCache.edit(key);
			if (editor!=null) {
				editor.set(0, value);
				editor.commit();
				
				DiskCacheManager.diskCache.flush();
					owner.onCacheMiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	
	
	}
	
}
