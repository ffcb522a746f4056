/*
 * Installs the APK at the given path by passing it on to PackageUtils.installNormal.
 */
package com.here.business.utils;

import android.content.Context;

public class ApkInstaller {

	public static void install(Context context, String apkPath) {
		PackageUtils.installNormal(context, apkPath);
	}
}
