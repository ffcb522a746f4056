/*
 * Stores bitmaps as files under a fixed folder on external storage, named from each URL and ending
 * in ".cach". Constructing it trims the folder. Reads refresh a file's modification time, and
 * trimming deletes the oldest-modified files first, so recently used images survive. Sizes and
 * free-space checks are in whole megabytes. Nothing is written when storage is not mounted or less
 * than 10 MB is free.
 */
package com.here.business.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import com.here.business.utils.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

public class ImgFileCache {
	
	private static final String TAG = "FileCache";
	private static final String WHOLESALE_CONV = ".cach";
	/**
	 * Trim limit in MB for the total size of ".cach" files.
	 */
	private static int CACHE_SIZE = 10 ;
	private static final int MB = 1024 * 1024;
	private static final String CACHEDIR = "demai/ImgCache";
	/**
	 * Minimum free megabytes on external storage, compared with sdFreeSpace.
	 */
	private static final int FREE_SD_SPACE_NEEDED_TO_CACHE = 10; 
	
	public ImgFileCache(){
		removeCache(getDirectory(CACHEDIR));
	}
	
	public Bitmap getImage(String url){
		final String path = getDirectory(CACHEDIR) + "/" + cvtUrlToFileName(url);
		File file = new File(path) ;
		if (file.exists()) {
			// A file that exists but cannot be decoded is deleted, so a corrupt entry is refetched
			// next time.
			Bitmap bmp = BitmapFactory.decodeFile(path);
			if(bmp!=null){
				LogUtils.d(TAG, "文件缓存匹配成功");
				updateFileTime(path);
				return bmp ;
			}else{
				file.delete();
				return null ;
			}
		} else {
			return null;
		}
	}
	
	public void deleteBitmap(String url){
		// Decoding through getImage also refreshes the file time and deletes a file that cannot be
		// decoded, so an existing file is gone afterward either way.
		Bitmap bmp =getImage(url);
		if(bmp!=null){
			final String path = getDirectory(CACHEDIR) + "/" + cvtUrlToFileName(url);
			File file = new File(path) ;
			if (file.exists()) {
				file.delete();
			}
		}
	}
	
	/** 将图片存入文件缓存 */
	public void saveBitmap(Bitmap bm, String url) {
		if (bm == null || FREE_SD_SPACE_NEEDED_TO_CACHE > sdFreeSpace()) {
			return;
		}
		String filename =	cvtUrlToFileName(url);
		String dir = getDirectory(CACHEDIR);
		File difFile = new File(dir);
		if (!difFile.exists()) {
			difFile.mkdirs();
		}
		File file = new File(dir + "/" + filename);
		try {
			
			if (!file.exists()) {
				file.createNewFile();
			}
			OutputStream outStream = new FileOutputStream(file,false);
			// Format follows ".png" in the file name; the quality value 75 matters only for JPEG,
			// since PNG is lossless.
			if(filename.contains(".png")){
				bm.compress(Bitmap.CompressFormat.PNG, 75, outStream);
			}else{
				bm.compress(Bitmap.CompressFormat.JPEG, 75, outStream);
			}
			outStream.flush();

			outStream.close();
		} catch (FileNotFoundException e) {
			LogUtils.w("ImageFileCache", "FileNotFoundException");
		} catch (IOException e) {
			e.printStackTrace();
			LogUtils.w("ImageFileCache", "IOException");
		}
	}
	/**
	 * Returns true when the folder cannot be listed and false when storage is unmounted. Only
	 * ".cach" files count toward the size, but the oldest fraction of all files is examined. It
	 * also returns false when free space is at most 10 MB after trimming.
	 */
	private boolean removeCache(String dirPath) {
		try {
			File dir = new File(dirPath);
			File[] files = dir.listFiles();
			if (files == null) {
				return true;
			}
			if (!android.os.Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				return false;
			}

			int dirSize = 0;
			for (int i = 0; i < files.length; i++) {
				if (files[i].getName().endsWith(WHOLESALE_CONV)) {
					dirSize += files[i].length();
				}
			}

			// 缓存过大或剩余空间不足时，删除最久未修改的约40%文件
			if ((dirSize > CACHE_SIZE * MB || FREE_SD_SPACE_NEEDED_TO_CACHE > sdFreeSpace()) && files.length > 0) {
				// With 10 files this is (int)(4 + 1) = 5 oldest entries, and with 3 files (int)2.2
				// = 2. The count never exceeds files.length when there is at least one file.
				int removeFactor = (int) (0.4 * files.length + 1);
				Arrays.sort(files, new FileLastModifySort());
				for (int i = 0; i < removeFactor; i++) {
					if (files[i].getName().contains(WHOLESALE_CONV)) {
						files[i].delete();
					}
				}

			}
			if(sdFreeSpace()<=CACHE_SIZE){
				return false ;
			}
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
		}
		
		return true;
	}
	
	/** 更改文件时间 ，用于做缓存管理 */
	public void updateFileTime(String path) {
		File file = new File(path);
		long newModifiedTime = System.currentTimeMillis();
		file.setLastModified(newModifiedTime);

	}
	public int sdFreeSpace(){
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		Integer.parseInt(android.os.Build.VERSION.SDK);
		double sdFreeMB=0;
		
		// Available blocks times block size, in MB and truncated: 2,560,000 blocks of 4096 bytes
		// give 10000.
		sdFreeMB= ((double)statFs.getAvailableBlocks() * (double)statFs.getBlockSize()/MB);
		
		return (int)sdFreeMB ;
	}
	
	/**
	 * "a.jpg?x=1" becomes "a.jpg$x=1.cach". For ".../123/big/face.jpg?v=2" the third-from-last and
	 * last segments are joined and cut at '?', giving "123face.jpg.cach". A face.jpg URL needs at
	 * least three segments.
	 */
	private String cvtUrlToFileName(String url){
		String[] strs = url.split("/");
		String endString = "";
		if(strs!=null&&strs.length>0){
			String s= strs[strs.length-1] ;
			if(s!=null&&s.startsWith("face.jpg")&&!s.startsWith("000")){
			    // The third-from-last segment keeps face.jpg files from different paths apart.
			    endString =strs[strs.length-3]+strs[strs.length-1]+".cach"; 
			    if(endString.contains("?")){
			    	endString = endString.substring(0, endString.indexOf("?")) + WHOLESALE_CONV;
			    }
			}else{
				endString= s+".cach";
			}
			if (endString.contains("?")) {
				// String.replace swaps every '?', not just the first.
				endString = endString.replace("?", "$");
			}
		}
		return endString;
	}

	public String getDirectory(String cachedir){
		// When storage is unmounted the prefix is empty, giving a path rooted at "/".
		String dir = getSDpath() + "/" + cachedir ;
		return dir ;
	}
	
	private String getSDpath(){
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		File sdDir = null;
		if(sdCardExist){
			sdDir = Environment.getExternalStorageDirectory();
		}
		return sdDir!=null?sdDir.toString():"" ;
	}
	
	
	/**
	 * 获取缓存文件大小，单位M
	 */
	public int getCachSize(){
		int fileSize = 0 ;
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			File dir = new File(getDirectory(CACHEDIR));
			File[] files = dir.listFiles();
			if (files == null) {
				return fileSize;
			}

			int dirSize = 0;
			for (int i = 0; i < files.length; i++) {
				if (files[i].getName().endsWith(WHOLESALE_CONV)) {
					dirSize += files[i].length();
				}
			}
			// Integer division truncates, so 1.5 MB of cache reports 1.
			fileSize = dirSize / 1024 /1024 ;
		}
		return fileSize;
	}
	
	/**
	 * 按后缀名清理文件
	 * @param cachdir 路径
	 * @param suffix 后缀名
	 */
	public boolean cleanCach(String cachdir,String suffix){
		// True only when storage is mounted and the folder lists. Matching files are deleted
		// without checking whether each deletion succeeded.
		boolean bFlag = false ;
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			File dir = new File(getDirectory(cachdir));
			File[] files = dir.listFiles();
			if (files == null) {
				return bFlag;
			}
			for (int i = 0; i < files.length; i++) {
				if (files[i].getName().endsWith(suffix)) {
					files[i].delete();
				}
			}
			bFlag = true ;
		}
		return bFlag;
	}

	/**
	 * Orders files oldest-modified first, which is the order removeCache deletes them in.
	 */
	private class FileLastModifySort implements Comparator<File> {
		public int compare(File a, File b) {
			if (a.lastModified() > b.lastModified()) {
				return 1;
			} else if (a.lastModified() == b.lastModified()) {
				return 0;
			} else {
				return -1;
			}
		}
	}

}
