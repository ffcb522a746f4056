/*
 * Background thread that loads the bitmap of the photo at the activity's current position through
 * ImageLoader2 and sends it to the activity's loader handler as message.obj. Nothing is sent when
 * loading returns null.
 */
package com.here.business.ui.supercard.edit;

import android.graphics.Bitmap;
import android.os.Message;

import com.here.business.bean.SuperCardFirstResult;
import com.here.business.cache.ImageLoader2;

class PhotoLoadThread extends Thread {
    final ShowPhotosActivity activity;

    PhotoLoadThread(ShowPhotosActivity showPhotosActivity) {
        this.activity = showPhotosActivity;
    }

    public void run() {
        // position is read when run starts, so the photo loaded is the one selected at that
        // moment.
        Bitmap loadBitmap = ImageLoader2.getInstance(this.activity.context).loadBitmap(((SuperCardFirstResult.PhotoInfo) this.activity.photos.get(this.activity.position)).url);
        if (loadBitmap != null) {
            Message message = new Message();
            message.obj = loadBitmap;
            this.activity.loader.sendMessage(message);
        }
    }
}
