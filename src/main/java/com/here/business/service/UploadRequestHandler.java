/*
 * Takes upload requests for PhotoUploadService: it keeps the sender's reply Messenger and runs
 * each request on a new UploadThread, with msg.obj as the payload and arg1 as the type.
 */
package com.here.business.service;

import android.os.Handler;
import android.os.Message;

class UploadRequestHandler extends Handler {
    final PhotoUploadService service;

    UploadRequestHandler(PhotoUploadService photoUploadService) {
        this.service = photoUploadService;
    }

    @Override
    public void handleMessage(Message msg) {
        // replyMessenger is a single field on the service, so each new request replaces the reply
        // target of earlier ones.
        this.service.replyMessenger = msg.replyTo;
        new UploadThread(this.service, (String) msg.obj, msg.arg1).start();
        super.handleMessage(msg);
    }
}
