/*
 * Delivers a finished load on the handler's thread. It first calls cancel to dispatch pending
 * requests, then gives the possibly null bitmap and path to the listener.
 */
package com.here.business.widget.imagechooser.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
    private final ImageRequest2 request;

    final ImageLoader2 loader;

    ResultHandler(ImageLoader2 loader, ImageRequest2 request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        loader.cancel(request);

        request.getListener().onImageLoaded((Bitmap) msg.obj, request.getPath());
    }
}
