/*
 * Click listener that passes header taps to XListView.onTriggerClick, the same handler the footer
 * listener uses.
 */
package com.here.business.widget;

import android.view.View;

class HeaderClickListener implements android.view.View.OnClickListener {
    final XListView owner;

    HeaderClickListener(XListView xlistview) {
        super();
        owner = xlistview;
    }

    public void onClick(View view) {
        owner.onTriggerClick();
    }
}
