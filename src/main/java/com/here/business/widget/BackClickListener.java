/*
 * Click listener that finishes the owning WebViewActivity, closing that screen when its view is
 * tapped.
 */
package com.here.business.widget;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {
    final WebViewActivity owner;

    BackClickListener(WebViewActivity webviewactivity) {
        super();
        owner = webviewactivity;
    }

    public void onClick(View view) {
        owner.finish();
    }
}
