/*
 * Click listener that passes footer taps to the owning XListView's onTriggerClick.
 */
package com.here.business.widget;

import android.view.View;

class FooterClickListener implements android.view.View.OnClickListener {
    final XListView owner;

    FooterClickListener(XListView xlistview) {
        super();
        owner = xlistview;
    }

    public void onClick(View view) {
        owner.onTriggerClick();
    }
}
