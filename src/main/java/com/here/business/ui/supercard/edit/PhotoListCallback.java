/*
 * Parses the photo list response into ShowPhotosActivity.DataBean and, when success is 1, puts the
 * photos on the activity and builds the pager. A null or empty response, a null parse result or
 * any other success value leaves the activity unchanged.
 */
package com.here.business.ui.supercard.edit;

import java.util.ArrayList;

import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.GsonUtils;

class PhotoListCallback implements ResultCallback<String> {
    final ShowPhotosActivity activity;

    PhotoListCallback(ShowPhotosActivity showPhotosActivity) {
        this.activity = showPhotosActivity;
    }

    @Override
    public void onResult(String str, boolean z) {
        if (str != null && !str.equals("")) {
            ShowPhotosActivity.DataBean dataBean = GsonUtils.fromJson(str, ShowPhotosActivity.DataBean.class);
            if (dataBean != null && dataBean.success == 1) {
                this.activity.photos = dataBean.photos;
                // A success with no photos array becomes an empty list, so later size() and get()
                // calls have a list to work on.
                if (this.activity.photos == null) {
                    this.activity.photos = new ArrayList();
                }
                this.activity.pendingText = GsonUtils.toJson(this.activity.photos);
                // Only photos whose uid equals myUid are cached, under 'userphotos' followed by
                // uid.
                if (this.activity.uid.equals(ShowPhotosActivity.myUid)) {
                    this.activity.saveCache(this.activity.pendingText, "userphotos" + this.activity.uid, false);
                }
                this.activity.setupPager();
            }
        }
    }
}
