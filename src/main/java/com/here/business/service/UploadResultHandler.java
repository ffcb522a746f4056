/*
 * Handles upload results for PhotoUploadService. A message with what 1 carries a String array
 * holding the response text and a file name. When both are valid text and the response parses to a
 * FirstRequest with no error, the pending photo list is cleared and that file is deleted from the
 * user's Publish folder, e.g. uid 42 and a.jpg give /here/42/Publish/a.jpg.
 */
package com.here.business.service;

import android.os.Handler;
import android.os.Message;

import com.here.business.bean.FirstRequest;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.FileUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;

class UploadResultHandler extends Handler {
    final PhotoUploadService service;

    UploadResultHandler(PhotoUploadService photoUploadService) {
        this.service = photoUploadService;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            String[] result = (String[]) msg.obj;
            if (result != null && new InfoMethod().isValidText(result[0])) {
                if (new InfoMethod().isValidText(result[1]) && JsonUtils.fromJson(result[0], FirstRequest.class).error == null) {
                    this.service.pendingPhotos.clear();
                    FileUtils.deleteFile("/here/" + StringUtils.getUid(this.service.getApplicationContext()) + "/Publish/" + result[1]);
                }
            }
        }
    }
}
