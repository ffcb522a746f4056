/*
 * Builds the platform string and user agent once, at class load: the agent is appVersion, a pipe,
 * then AppContext's channel code.
 */
package com.here.business.config;

import android.os.Build;

import com.here.business.AppContext;

public class AppInfo {

	public static String userAgent = "9";
	public static String appVersion = "9";
	public static final String platform;
	static {
		platform = "android:" + Build.VERSION.RELEASE;
		userAgent = new StringBuilder().append(appVersion).append("|")
				.append(AppContext.getChannelCode()).toString();
	}
}
