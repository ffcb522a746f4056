/*
 * Keeps downloaded bitmaps as files ending in ".cach" under here/ImgCache on external storage,
 * each named from its image url by toCacheFileName. Creating the cache trims the folder.
 * loadFromCache decodes a file and refreshes its modification time, saveToCache compresses a
 * bitmap into one, and removeFromCache deletes one. Each method rebuilds the folder path from the
 * current storage root. The 10 MB limit serves both as the folder size cap and as the least free
 * space needed before saving.
 */
package com.here.business.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.here.business.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class ImageFileCache {
	/**
	 * Limit in megabytes, compared both with the folder size (10 × 1024 × 1024 = 10,485,760 bytes)
	 * and with the free space from getAvailableSpaceMb.
	 */
	private static int maxCacheMb = 10;

	public ImageFileCache() {
		// The boolean result is ignored, so a skipped or failed trim still leaves a usable cache.
		trimCache(getCacheDirPath("here/ImgCache"));
	}
	
	private String getExternalRootPath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		File sdDir = null;
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		// With storage unmounted the root is empty, so getCacheDirPath then yields
		// "/here/ImgCache".
		return sdDir != null ? sdDir.toString() : "";
	}

	private boolean trimCache(String path) {
		try {
			File cacheDir = new File(path);
			File[] cachedFiles = cacheDir.listFiles();

			// A missing or unreadable folder lists as null and counts as nothing to trim.
			if (cachedFiles == null)
				return true;

			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				return false;
			}

			int dirSize = 0;
			for (int i = 0; i < cachedFiles.length; i++) {
				if (cachedFiles[i].getName().endsWith(".cach")) {
					dirSize += cachedFiles[i].length();
				}
			}

			// Trims when the ".cach" files exceed the cap or when free space is below the limit,
			// and only if the folder has entries.
			if ((dirSize > maxCacheMb * 1024 * 1024 || maxCacheMb > getAvailableSpaceMb())
			        && cachedFiles.length > 0) {
				// The count covers every entry in the folder, but only names containing ".cach"
				// are deleted. For 10 entries it is (int)(0.4 × 10 + 1) = 5, taken from the front
				// of the LastModifiedComparator order.
				int removeFactor = (int) ((0.4 * cachedFiles.length) + 1);

				Arrays.sort(cachedFiles, new LastModifiedComparator(this));
				for (int j = 0; j < removeFactor; j++) {
					if (cachedFiles[j].getName().contains(".cach")) {
						cachedFiles[j].delete();
					}
				}
			}

			// False means space is still at or below the limit after trimming; an exception is
			// logged and falls through to true.
			if (getAvailableSpaceMb() <= maxCacheMb) {
				return false;
			}
		} catch (Exception e) {
			Logger.errorMessage(e.getMessage());
		}
		return true;
	}

	// Converte filename of http request to filename of local cache
	private String toCacheFileName(String url) {
		String cacheName = "";
		String[] sourceName = url.split("/");
		if (sourceName != null && sourceName.length > 0) {
			String lastPath = sourceName[sourceName.length - 1];
			// If the last segment starts with "face.jpg", the name gets the segment before it as a
			// prefix, or the one before that when that segment contains "s", and the query is
			// dropped. ".../b/face.jpg?x=1" gives "bface.jpg?x=1.cach" and then "bface.jpg.cach".
			if (lastPath != null && lastPath.startsWith("face.jpg") && !lastPath.startsWith("000")) {
				int offset = 2;
				if (sourceName[sourceName.length - 2].contains("s")) {
					offset = 3;
				}
				cacheName = new StringBuilder(sourceName[sourceName.length - offset]).append(
				        sourceName[sourceName.length - 1]).append(".cach").toString();
				if (cacheName.contains("?")) {
					cacheName = cacheName.substring(0, cacheName.indexOf("?")) + ".cach";
				}
			} else {
				cacheName = new StringBuilder(lastPath).append(".cach").toString();
			}
			// Other names keep their query with "?" swapped for "$", so "pic.png?v=2" becomes
			// "pic.png$v=2.cach".
			if (cacheName.contains("?")) {
				cacheName = cacheName.replace("?", "$");
			}
		}
		return cacheName;
	}

	public int getAvailableSpaceMb() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		Integer.parseInt(Build.VERSION.SDK);
		// Free bytes are available blocks times block size, truncated to whole mebibytes: 2,000
		// blocks of 4,096 bytes is 8,192,000 bytes, which gives 7.
		double sdAvailSize = (double) stat.getAvailableBlocks() * (double) stat.getBlockSize();
		return (int) (sdAvailSize / (1024 * 1024));
	}

	// Load a cached bitmap
	public Bitmap loadFromCache(String url) {
		String cacheFileName = toCacheFileName(url);
		String cacheFilePath = getCacheDirPath("here/ImgCache");
		String fullPath = new StringBuilder(cacheFilePath).append("/").append(cacheFileName).toString();

		File cachedFile = new File(fullPath);
		if (cachedFile.exists()) {
			// A file that exists but does not decode is deleted, so a later load can fetch it
			// again.
			Bitmap bitmap = BitmapFactory.decodeFile(fullPath);
			if (bitmap != null) {
				Logger.debugWithTag("FileCache", "文件缓存匹配成功");
				touchFile(fullPath);
				return bitmap;
			}
			cachedFile.delete();
		}
		return null;
	}

	// Save bitmap to cache
	public void saveToCache(Bitmap source, String url) {
		if (source == null)
			return;
		// With free space under the limit the bitmap is not written to disk at all.
		if (maxCacheMb > getAvailableSpaceMb()) {
			return;
		}
		// Converte filename to local file
		String cacheFileName = toCacheFileName(url);
		String cacheDirPath = getCacheDirPath("here/ImgCache");
		File cacheDirFile = new File(cacheDirPath);
		if (!cacheDirFile.exists()) {
			cacheDirFile.mkdirs();
		}
		File cacheFile = new File(cacheDirPath + "/" + cacheFileName);
		try {
			if (!cacheFile.exists()) {
				cacheFile.createNewFile();
			}
			OutputStream os = new FileOutputStream(cacheFile, false);
			// A ".png" anywhere in the derived name selects PNG; every other name is written as
			// JPEG, both at quality 75.
			if (cacheFileName.contains(".png")) {
				source.compress(Bitmap.CompressFormat.PNG, 75, os);
			} else {
				source.compress(Bitmap.CompressFormat.JPEG, 75, os);
			}
			os.flush();
			os.close();
		} catch (FileNotFoundException e) {
			Logger.warnWithTag("ImageFileCache", "FileNotFoundException");
		} catch (IOException e) {
			e.printStackTrace();
			Logger.warnWithTag("ImageFileCache", "IOException");
		}
	}

	// Remove file display with url
	public void removeFromCache(String url) {
		// The file is deleted here only when it decodes; loadFromCache has already deleted one
		// that fails to decode.
		Bitmap bitmap = loadFromCache(url);
		if (bitmap != null) {
			String cacheFileName = toCacheFileName(url);
			String cacheFilePath = getCacheDirPath("here/ImgCache");
			String fullPath = new StringBuilder(cacheFilePath).append("/").append(cacheFileName).toString();
			File cachedFile = new File(fullPath);
			if (cachedFile.exists()) {
				cachedFile.delete();
			}
		}
	}

	public void touchFile(String filePath) {
		File file = new File(filePath);
		file.setLastModified(System.currentTimeMillis());
	}

	/**
	 * Joins the external storage root and the given relative path with a slash.
	 */
	public String getCacheDirPath(String alertPath) {
		String cacheDir = getExternalRootPath();
		return new StringBuilder(cacheDir).append("/").append(alertPath).toString();
	}

}
