/*
 * Ties the activity's progress dialog to page loading in its web view: it is shown when a page
 * starts and dismissed when a page finishes.
 */
package com.here.business.ui.mine;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MineScanQRResultErrorWebViewClient extends WebViewClient
{
	final MineScanQRResultErrorActivity activity;

	MineScanQRResultErrorWebViewClient(MineScanQRResultErrorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);

		activity.dismissProgressDialog();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		// Every page start shows the dialog again, including pages reached through links inside
		// the view.
		super.onPageStarted(view, url, favicon);

		activity.showProgressDialog();
	}
}
