/*
 * Builds two directory paths under the external storage root when the class loads, and each ends
 * with a separator so a file name can be appended directly.
 */
package com.here.business.config;

import android.os.Environment;

import java.io.File;

public final class DogxPaths {

	public static final String dogxDir = new StringBuilder().
			append(Environment.getExternalStorageDirectory().getAbsolutePath()).
			append(File.separator).
			append("here").
			append(File.separator).
			append("dogx").
			append(File.separator).toString();
	/**
	 * Resolves to the same folder as StoragePaths.crashDir, here/crash.
	 */
	public static final String crashLogDir = new StringBuilder().
			append(Environment.getExternalStorageDirectory().getAbsolutePath()).
			append(File.separator).
			append("here").
			append(File.separator).
			append("crash").
			append(File.separator).toString();
}
