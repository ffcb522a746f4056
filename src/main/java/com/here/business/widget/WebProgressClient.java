/*
 * Chrome client for WebViewActivity. Once loading progress reaches 100, it dismisses the
 * activity's progress dialog and sets pageLoaded; lower progress values only go to the default
 * handling.
 */
package com.here.business.widget;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {
    final WebViewActivity owner;

    WebProgressClient(WebViewActivity webviewactivity) {
        super();
        owner = webviewactivity;
    }

    public void onProgressChanged(WebView webview, int i) {
        super.onProgressChanged(webview, i);
        if (i == 100) {
            owner.dismissProgressDialog();
            owner.pageLoaded = true;
        }
    }
}
