/*
 * Thread that runs one multipart upload through PhotoUploadService off the calling thread, passing
 * the payload, the type and an empty third argument. A null or empty payload ends the thread
 * without uploading.
 */
package com.here.business.service;

class UploadThread extends Thread {
    final PhotoUploadService service;
    String upLoadObject;
    int type;

    public UploadThread(PhotoUploadService photoUploadService, String upLoadObject, int type) {
        this.service = photoUploadService;
        this.upLoadObject = upLoadObject;
        this.type = type;
    }

    @Override
    public void run() {
        if (this.upLoadObject != null && !this.upLoadObject.equals("")) {
            this.service.uploadMultipart(this.upLoadObject, this.type, "");
        }
    }
}
