/*
 * Raw Comparator that orders File objects by last-modified time, oldest first; passing anything
 * other than a File throws ClassCastException.
 */
package com.here.business.utils;

import java.io.File;
import java.util.Comparator;

//注意整个Java文件中先写一个主类，且文件名和主类名一致
public class FileModifiedComparator  implements Comparator {
	public int compareByLastModified(File f1, File f2) {
		return (f1.lastModified() > f2.lastModified() ? 1 : (f1.lastModified() == f2.lastModified() ? 0 : -1));
	}
	
	@Override
	public int compare(Object f1, Object f2) {
		return this.compareByLastModified((File) f1, (File) f2);
	}
}
