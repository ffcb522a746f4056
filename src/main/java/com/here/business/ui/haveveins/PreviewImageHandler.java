/*
 * Hands the Bitmap carried in a message's obj to the preview activity's saveBitmap on the
 * handler's thread; obj must be a Bitmap or the cast fails.
 */
package com.here.business.ui.haveveins;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class PreviewImageHandler extends Handler {
    final HaveveinShowPicturePreviewActivity activity;

    PreviewImageHandler(HaveveinShowPicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.saveBitmap((Bitmap) msg.obj);
    }
}
