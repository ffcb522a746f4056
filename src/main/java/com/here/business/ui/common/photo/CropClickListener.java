/*
 * On click, starts a new thread running CropSaveRunnable, so the cropped bitmap is written off the
 * UI thread.
 */
package com.here.business.ui.common.photo;

import android.view.View;

class CropClickListener implements View.OnClickListener {
    final CropImageActivity activity;

    CropClickListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new Thread(new CropSaveRunnable(this)).start();
    }
}
