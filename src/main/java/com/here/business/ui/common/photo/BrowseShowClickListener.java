/*
 * Click handler for the image browser that calls finishWithResult with true;
 * BrowseHideClickListener is the same with false.
 */
package com.here.business.ui.common.photo;

import android.view.View;

class BrowseShowClickListener implements View.OnClickListener {
    final LocalImageBrowseActivity activity;

    BrowseShowClickListener(LocalImageBrowseActivity localImageBrowseActivity) {
        this.activity = localImageBrowseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult(true);
    }
}
