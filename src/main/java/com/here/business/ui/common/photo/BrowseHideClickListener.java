/*
 * Click handler for the image browser that calls finishWithResult with false;
 * BrowseShowClickListener is the same with true.
 */
package com.here.business.ui.common.photo;

import android.view.View;

class BrowseHideClickListener implements View.OnClickListener {
    final LocalImageBrowseActivity activity;

    BrowseHideClickListener(LocalImageBrowseActivity localImageBrowseActivity) {
        this.activity = localImageBrowseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult(false);
    }
}
