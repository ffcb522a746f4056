/*
 * Click handler that opens the URL it was built with in WebViewActivity using its stored context,
 * so every click opens the same URL.
 */
package com.here.business.component;

import android.content.Context;
import android.view.View;

import com.here.business.widget.WebViewActivity;

class WebViewClickListener implements View.OnClickListener {
    private final Context context;
    private final String url;

    WebViewClickListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.start(context, url);
    }
}
