/*
 * Deletes the photo at the activity's current position: it is removed from the list, the cache
 * under 'userphotos' plus uid is rewritten, the index goes back as the 'position' extra, and the
 * shortened list is saved as the card's 'photos' field. The dialog closes and the activity
 * finishes even when nothing was removed.
 */
package com.here.business.ui.supercard.edit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.GsonUtils;

class DeletePhotoClickListener implements View.OnClickListener {
    final ShowPhotosActivity activity;

    DeletePhotoClickListener(ShowPhotosActivity showPhotosActivity) {
        this.activity = showPhotosActivity;
    }

    public void onClick(View view) {
        this.activity.showNote = true;
        // The bound check skips removal when position is past the end, e.g. position 3 with three
        // photos, so remove does not throw.
        if (this.activity.position < this.activity.photos.size()) {
            this.activity.photos.remove(this.activity.position);
            this.activity.saveCache(GsonUtils.toJson(this.activity.photos), "userphotos" + this.activity.uid, false);
            this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("position", this.activity.position));
            new InfoMethod().saveCardField(this.activity, this.activity, "photos", this.activity.photos);
        }
        this.activity.menuDialog.dismiss();
        this.activity.finish();
    }
}
