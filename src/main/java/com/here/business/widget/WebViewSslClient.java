/*
 * WebView client for WebViewActivity whose only override cancels the request on any SSL
 * certificate error, so such pages do not load; all other events keep the default behaviour.
 */
package com.here.business.widget;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewSslClient extends WebViewClient {
    final WebViewActivity owner;

    WebViewSslClient(WebViewActivity webviewactivity) {
        super();
        owner = webviewactivity;
    }

    public void onReceivedSslError(WebView webview,
            SslErrorHandler sslerrorhandler, SslError sslerror) {
        sslerrorhandler.cancel();
    }
}
