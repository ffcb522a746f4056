/*
 * Runs on the thread started by CropClickListener. It writes the crop view's cropped bitmap as a
 * PNG named by the current time into the portrait directory. It then returns that path to the
 * caller under cropImagePath with RESULT_OK and finishes the activity.
 */
package com.here.business.ui.common.photo;

import android.app.Activity;
import android.content.Intent;

import com.here.business.config.StoragePaths;
import com.here.business.utils.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class CropSaveRunnable implements Runnable {
    final CropClickListener listener;

    CropSaveRunnable(CropClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The name has one-second resolution, so two crops within the same second get the same
        // file name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = sdf.format(new Date());
        time += ".png";
        FileUtils.saveBitmap(listener.activity.cropView.getCroppedBitmap(), StoragePaths.portraitDir + time,100);
        Intent intent = new Intent();
        intent.putExtra("cropImagePath", StoragePaths.portraitDir + time);
        listener.activity.setResult(Activity.RESULT_OK, intent);
        listener.activity.finish();
    }
}
