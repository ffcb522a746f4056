/*
 * Handles the reply that follows a photo change on the preview screen. Any non-empty reply other
 * than "no request" is parsed as a FirstRequest; when its result is present, a broadcast tells
 * listeners for this uid that the photo changed, and the small face image is loaded into a new
 * ImageView.
 */
package com.here.business.ui.haveveins;

import android.content.Intent;
import android.widget.ImageView;

import com.here.business.avatar.FaceUrls;
import com.here.business.bean.FirstRequest;
import com.here.business.cache.ImageLoader2;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;

class PreviewFirstRequestCallback implements ResultCallback<String> {
    final HaveveinShowPicturePreviewActivity activity;

    PreviewFirstRequestCallback(HaveveinShowPicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String resultStr, boolean cached) {
        activity.dismissProgressDialog();
        if (resultStr != null && !resultStr.equals("") && !resultStr.equals("no request")) {
            FirstRequest request = JsonUtils.fromJson(resultStr, FirstRequest.class);
            if (request.result != null) {
                Intent intent = new Intent();
                // The action is "change_photo" plus the uid; receivers must use the same
                // string.
                intent.setAction("change_photo" + StringUtils.getUid(activity));
                activity.sendBroadcast(intent);
                // The ImageView is not added to any layout; it only gives the image loader a
                // target for that URL.
                ImageView iconView = new ImageView(activity.getApplicationContext());
                ImageLoader2.getInstance(activity.getApplicationContext()).displayImage("000" + FaceUrls.getFaceUrlInFolder(StringUtils.getUserId(activity.getApplicationContext()), "s"), iconView);
            }
        }
    }
}
