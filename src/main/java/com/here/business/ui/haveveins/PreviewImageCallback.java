/*
 * Receives a decoded image from the Fresco helper and hands it to the preview activity's
 * saveBitmap; null bitmaps are skipped, so saveBitmap only gets a decoded image.
 */
package com.here.business.ui.haveveins;

import android.graphics.Bitmap;

import com.facebook.fresco.FrescoImageHelper.CloseableImageCallback;
import com.facebook.imagepipeline.image.CloseableImage;

class PreviewImageCallback implements CloseableImageCallback {
    final HaveveinShowPicturePreviewActivity activity;

    PreviewImageCallback(HaveveinShowPicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(CloseableImage closeableImage, Bitmap bitmap) {
        if (bitmap != null) {
            activity.saveBitmap(bitmap);
        }
    }
}
