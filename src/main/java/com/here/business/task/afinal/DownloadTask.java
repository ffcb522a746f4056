/*
 * Starts the new-version download flow of DownloadNewVersionTask, either from a full version item
 * or from a bare apk url. For a bare url a minimal item is built, holding only that url and a save
 * path.
 */
package com.here.business.task.afinal;

import android.content.Context;

import com.here.business.bean.NewVersionItem;
import com.here.business.utils.StringUtils;

/**
 * Downloads a new version of the app and hands it to the installer (DownloadNewVersionTask), for
 * a version item or just its apk url.
 */
public class DownloadTask extends DownloadNewVersionTask {

	public DownloadTask(Context context, NewVersionItem item) {
		super(context, item);
	}

	public DownloadTask(Context context, String apkUrl) {
		super(context, itemOf(apkUrl));
	}

	private static NewVersionItem itemOf(String apkUrl) {
		NewVersionItem item = new NewVersionItem();
		item.setDownloadUrl(apkUrl);
		// The file name is everything after the last slash: a url ending in /app-2.apk saves as
		// getSavePath() + "/app-2.apk". A url without a slash keeps its whole text as the name.
		item.setPath(StringUtils.getSavePath() + "/" + apkUrl.substring(apkUrl.lastIndexOf('/') + 1));
		return item;
	}
}
