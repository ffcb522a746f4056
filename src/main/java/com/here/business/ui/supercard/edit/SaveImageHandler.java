/*
 * Takes a Bitmap from message.obj and inserts it into the device's MediaStore image collection
 * with a fixed title and description, then shows a toast. A message with a null obj is ignored.
 */
package com.here.business.ui.supercard.edit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.here.business.R;
import com.here.business.utils.UIUtils;

class SaveImageHandler extends Handler {
    final ShowPhotosActivity activity;

    SaveImageHandler(ShowPhotosActivity showPhotosActivity) {
        this.activity = showPhotosActivity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // The cast expects obj to be a Bitmap or null; any other object type would throw here.
        Bitmap bitmap = (Bitmap) message.obj;
        if (bitmap != null) {
            MediaStore.Images.Media.insertImage(this.activity.getContentResolver(), bitmap, "AcmePhoto", "Photo");
            UIUtils.showToast(R.string.qf_chat_item_clipboard);
        }
    }
}
