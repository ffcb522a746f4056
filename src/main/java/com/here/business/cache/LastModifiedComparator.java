/*
 * Orders files by last-modified time for an image file cache: compare casts both arguments to File
 * and calls compareByModified, so an ascending sort puts older files first.
 */
package com.here.business.cache;

import java.io.File;
import java.util.Comparator;

class LastModifiedComparator implements Comparator{
	final ImageFileCache cacheManager;
	LastModifiedComparator(ImageFileCache _cacheManager){
		this.cacheManager = _cacheManager;
	}
	public int compareByModified(File source, File target) {
        // Returns 1, 0 or -1; for example, times 200 and 100 give 1.
        return ((source.lastModified()) > (target.lastModified()) ? 1 :
                ((source.lastModified()) == (target.lastModified()) ? 0 : -1));
    }

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareByModified((File)arg0,(File)arg1);
	}
}
