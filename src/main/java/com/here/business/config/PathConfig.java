package com.here.business.config;

import android.content.Context;

/** StoragePaths under the name the chat screens use. */
public class PathConfig {

	/** The logged-in user's folder of downloaded data (cardinfo.data ...). */
	public static String getUserDir(Context context) {
		return StoragePaths.getUrlDir(context);
	}
}
