/*
 * Runs on a loader thread: decodes the request's file, posts the bitmap to the result handler,
 * then caches it.
 */
package com.here.business.widget.imagechooser.loader;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import com.here.business.AppContext;
import com.here.business.utils.DeviceInfoUtils;

class LoadTask implements Runnable {

    final ImageLoader2 loader;

    private final ImageRequest2 request;
    private final Handler handler;

    LoadTask(ImageLoader2 loader, ImageRequest2 request, Handler handler) {
        this.loader = loader;
        this.request = request;
        this.handler = handler;
    }

    @Override
    public void run() {
        Point size = request.getSize();
        // A missing or zero dimension switches both to the screen size.
        if (size == null || size.x == 0 || size.y == 0) {
            size = DeviceInfoUtils.getScreenSize(AppContext.getInstance());
        }
        // Passing false applies the extra subsampling in decodeSampledBitmap.
        Bitmap bitmap = loader.decodeSampledBitmap(request.getPath(), size.x, size.y, false);

        Message message = handler.obtainMessage();
        // The bitmap may be null after a missing file or failed decode, but it is still posted, so
        // the handler always runs.
        message.obj = bitmap;
        handler.sendMessage(message);
        loader.putToMemory(request.getPath(), bitmap);
    }
}
