/*
 * Closes ShowPhotosActivity's menu dialog on a click, first setting its showNote flag to true; the
 * photo list is not changed.
 */
package com.here.business.ui.supercard.edit;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ShowPhotosActivity activity;

    CancelClickListener(ShowPhotosActivity showPhotosActivity) {
        this.activity = showPhotosActivity;
    }

    public void onClick(View view) {
        this.activity.showNote = true;
        this.activity.menuDialog.dismiss();
    }
}
