/*
 * When the activity's web view starts a download, clears the view's history and cache, hands the
 * url to an app that can view it, and closes the activity.
 */
package com.here.business.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class MineScanQRResultErrorDownloadListener implements DownloadListener
{
	final MineScanQRResultErrorActivity activity;

	MineScanQRResultErrorDownloadListener(MineScanQRResultErrorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength)
	{
		activity.webView.clearHistory();
		activity.webView.clearCache(true);
		// Uri.parse does not validate the url; if no app handles ACTION_VIEW for it, startActivity
		// throws ActivityNotFoundException before finish is reached.
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(it);
		activity.finish();
	}
}
