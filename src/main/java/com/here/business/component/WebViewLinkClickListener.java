/*
 * Works like WebViewClickListener: on each click it passes its stored context and URL to
 * WebViewActivity.start, which opens the page in an app activity.
 */
package com.here.business.component;

import android.content.Context;
import android.view.View;

import com.here.business.widget.WebViewActivity;

class WebViewLinkClickListener implements View.OnClickListener {
    private final Context context;
    private final String url;

    WebViewLinkClickListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.start(context, url);
    }
}
