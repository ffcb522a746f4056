/*
 * Builds the app's storage folder paths once, at class load, by joining the external storage root,
 * a here folder and a subfolder name. Callers read them as fixed strings, so a storage root that
 * changes after the class loads is not seen. Every field except externalRootDir and opportunityDir
 * is an absolute path ending in a separator, so a file name can be appended directly. getUrlDir
 * alone is computed on each call, from the context's app key.
 */
package com.here.business.config;

import android.content.Context;
import android.os.Environment;

import com.here.business.utils.StringUtils;

import java.io.File;

public final class StoragePaths {

	/**
	 * Example: with a storage root of /sdcard this is /sdcard/here/Portrait/, and the trailing
	 * separator lets callers append a file name as it stands.
	 */
	public static final String portraitDir = new StringBuilder().
			append(Environment.getExternalStorageDirectory().getAbsolutePath()).
			append(File.separator).
			append("here").
			append(File.separator).
			append("Portrait").
			append(File.separator).toString();

	public static final String shareImgDir = new StringBuilder().
			append(Environment.getExternalStorageDirectory().getAbsolutePath()).
			append(File.separator).
			append("here").
			append(File.separator).
			append("shareimg").
			append(File.separator).toString();

	/**
	 * Unlike the other fields, this has no here folder and no trailing separator, so a separator
	 * must be added before a file name.
	 */
	public static final String externalRootDir = Environment.getExternalStorageDirectory().getAbsolutePath();

	public static final String imageLoaderDir = new StringBuilder().
			append(Environment.getExternalStorageDirectory().getAbsolutePath()).
			append(File.separator).
			append("here").
			append(File.separator).
			append("nostra13imgall").
			append(File.separator).toString();
	
	public static final String picassoCacheDir = new StringBuilder().
			append(Environment.getExternalStorageDirectory().getAbsolutePath()).
			append(File.separator).
			append("here").
			append(File.separator).
			append("picasso-cache").
			append(File.separator).toString();
	
	/**
	 * Resolves to the same folder as DogxPaths.crashLogDir, so both paths point into here/crash.
	 */
	public static final String crashDir = new StringBuilder().
			append(Environment.getExternalStorageDirectory().getAbsolutePath()).
			append(File.separator).
			append("here").
			append(File.separator).
			append("crash").
			append(File.separator).toString();
	
	public static final String timeoutDir = new StringBuilder().
			append(Environment.getExternalStorageDirectory().getAbsolutePath()).
			append(File.separator).
			append("here").
			append(File.separator).
			append("timeout").
			append(File.separator).toString();
	
	/**
	 * A separate folder from crashZipDir: here/timeout_crash_zip/ versus here/crashzip/.
	 */
	public static final String timeoutCrashZipDir = new StringBuilder().
			append(Environment.getExternalStorageDirectory().getAbsolutePath()).
			append(File.separator).
			append("here").
			append(File.separator).
			append("timeout_crash_zip").
			append(File.separator).toString();
	
	public static final String crashZipDir = new StringBuilder().
			append(Environment.getExternalStorageDirectory().getAbsolutePath()).
			append(File.separator).
			append("here").
			append(File.separator).
			append("crashzip").
			append(File.separator).toString();
	
	public static final String contactsDir = new StringBuilder().
			append(Environment.getExternalStorageDirectory().getAbsolutePath()).
			append(File.separator).
			append("here").
			append(File.separator).
			append("contacts").
			append(File.separator).toString();
	
	public static final String usetimeDir = new StringBuilder().
			append(Environment.getExternalStorageDirectory().getAbsolutePath()).
			append(File.separator).
			append("here").
			append(File.separator).
			append("usetime").
			append(File.separator).toString();
	
	public static final String xmlDir = new StringBuilder().
			append(Environment.getExternalStorageDirectory().getAbsolutePath()).
			append(File.separator).
			append("here").
			append(File.separator).
			append("xml").
			append(File.separator).toString();
	
	public static final String audioDir = new StringBuilder().
			append(Environment.getExternalStorageDirectory().getAbsolutePath()).
			append(File.separator).
			append("here").
			append(File.separator).
			append("audio").
			append(File.separator).toString();
	
	public static final String gifDir = new StringBuilder().
			append(Environment.getExternalStorageDirectory().getAbsolutePath()).
			append(File.separator).
			append("here").
			append(File.separator).
			append("gif").
			append(File.separator).toString();
	
	public static final String diskLruCacheDir = new StringBuilder().
			append(Environment.getExternalStorageDirectory().getAbsolutePath()).
			append(File.separator).
			append("here").
			append(File.separator).
			append("DiskLruCache").
			append(File.separator).toString();
	
	/**
	 * Returns the relative path here/URLs/<app key>, joined with forward slashes rather than
	 * File.separator and with no trailing slash. Example: key abc gives here/URLs/abc. A null key
	 * gives here/URLs/null, since StringBuilder appends null as that text.
	 */
	public static String getUrlDir(Context context) {
		StringBuilder sb = new StringBuilder();
		String appkey = StringUtils.getAppKey(context);
		sb.append("here").append("/").append("URLs").append("/").append(appkey);
		return sb.toString();
	}
	
	/**
	 * Relative path here/Opportunity/ with no storage root in front, unlike the other folder
	 * fields, though it still ends with a separator.
	 */
	public static final String opportunityDir = new StringBuilder().
			append("here").
			append(File.separator).
			append("Opportunity").
			append(File.separator).toString();

	/**
	 * Absolute folder here/http/ under the storage root, built like the other absolute fields.
	 */
	public static final String httpDir = new StringBuilder().
			append(Environment.getExternalStorageDirectory().getAbsolutePath()).
			append(File.separator).
			append("here").
			append(File.separator).
			append("http").
			append(File.separator).toString();
	
	

}
