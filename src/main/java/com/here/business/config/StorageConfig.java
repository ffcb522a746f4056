package com.here.business.config;

import android.content.Context;

/** StoragePaths under the name the login screens use. */
public class StorageConfig {

	/** The logged-in user's folder of downloaded data (cardinfo.data ...). */
	public static String getDataDir(Context context) {
		return StoragePaths.getUrlDir(context);
	}
}
